/*
 * Runs after a finished benchmark and saves the scores to history only when the history count is
 * positive and at least two of the five test flag bits (1, 2, 4, 8, 16) are set; any exception is
 * swallowed and the thread just ends.
 */
package com.obmedor.benchmark;

import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.ranking.ScoreHistory;

public class ScoreReportThread extends Thread {
   final BenchmarkService service;

   public ScoreReportThread(BenchmarkService service) {
      this.service = service;
   }

   @Override
   public void run() {
      try {
         int testCount = 0;
         if((BenchmarkSettings.testFlags & 1) > 0) {
            testCount = 0 + 1;
         }

         if((BenchmarkSettings.testFlags & 4) > 0) {
            ++testCount;
         }

         if((BenchmarkSettings.testFlags & 2) > 0) {
            ++testCount;
         }

         if((BenchmarkSettings.testFlags & 8) > 0) {
            ++testCount;
         }

         if((BenchmarkSettings.testFlags & 16) > 0) {
            ++testCount;
         }

         // Example: flags 1 and 16 give a count of 2, enough to save.
         if(BenchmarkSettings.getHistoryCount() > 0 && testCount >= 2) {
            ScoreHistory.saveScores(this.service.getApplicationContext());
         }
      } catch (Exception ignored) {
         ;
      }

   }
}
