package com.obmedor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

/**
 * Part of the replacement server (see ReplacementServer): the verification report page,
 * /yanji.shtml?v_no=&brand=&model=, which the app shows after a verify feedback was taken
 * (SuccessVerifyFeedbackActivity). It shows the last report kept with that verification code
 * (VoteStatsApi's table "verify_reports"): the device, the verdict and why, and how many
 * feedback forms name the code.
 */
public class VerifyReportPage implements HttpHandler {

    private final Store store;

    public VerifyReportPage(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Http.Request request = Http.read(exchange);
        String code = request.get("v_no").trim();
        Map<String, String> report = null;
        for (Map<String, String> row : store.rows(VoteStatsApi.REPORTS)) {
            if (!code.isEmpty() && code.equals(row.get("code"))) {
                report = row;
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>Verification report</title>"
                + "</head><body><h2>Verification report</h2>");
        if (report == null) {
            html.append("<p>No verification with the code ").append(escape(code)).append(" is known.</p>");
        } else {
            int feedbacks = 0;
            for (Map<String, String> row : store.rows(VoteStatsApi.FEEDBACK)) {
                feedbacks += code.equals(row.get("int5")) ? 1 : 0;
            }
            String verdict = report.get("verdict");
            html.append("<p>Code: ").append(escape(code)).append("<br>Device: ")
                    .append(escape(report.get("brand") + " " + report.get("model")))
                    .append("<br>Checked: ").append(new Date(Long.parseLong(report.get("time"))))
                    .append("</p><p><b>").append("1".equals(verdict) ? "Genuine" : "0".equals(verdict) ? "Fake"
                            : "Not identified").append("</b>: ").append(escape(report.get("reason")))
                    .append("</p><p>Feedback received for this code: ").append(feedbacks).append("</p>");
        }
        html.append("</body></html>");
        Http.send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
