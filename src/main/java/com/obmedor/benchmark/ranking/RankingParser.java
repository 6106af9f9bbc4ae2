/*
 * Turns a ranking XML stream into a list of RankingEntry objects, and fetches ranking data over
 * HTTP. parseRanking registers one android.sax listener for each item child element, and every
 * listener writes into a single shared entry; when an item closes, a copy of that entry joins the
 * result and the entry is reset. fetch builds the request URL, opens the connection and hands the
 * response stream to a StreamParser.
 */
package com.obmedor.benchmark.ranking;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import com.obmedor.benchmark.model.AppConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RankingParser{
	protected RankingParser(){
	}
	
	/**
	 * Returns null, not a partial list, if parsing throws at any point; when canTotal is false, a
	 * total element is ignored and RankingData.status is left untouched.
	 */
	public List<RankingEntry> parseRanking(InputStream stream, boolean canTotal)
	{
		// Every listener below writes into this one entry; RankItemEndListener copies it and then
		// resets it as each item closes.
		RankingEntry entry = new RankingEntry();
		RootElement top = new RootElement("ranking");
		if(canTotal)
			top.getChild("total").setEndTextElementListener(new TotalTextListener(this));
		List<RankingEntry> result = new ArrayList<RankingEntry>();

		Element item = top.getChild("item");
		// Registered on item itself, so it fires only after all of that item's child listeners
		// have stored their text.
		item.setEndElementListener(new RankItemEndListener(this, result, entry));
		item.getChild("score").setEndTextElementListener(new EntryScoreListener(this, entry));
		item.getChild("rank").setEndTextElementListener(new EntryRankListener(this, entry));
		item.getChild("model").setEndTextElementListener(new EntryModelListener(this, entry));
		item.getChild("version").setEndTextElementListener(new EntryVersionListener(this, entry));
		item.getChild("imei").setEndTextElementListener(new EntryImeiListener(this, entry));
		item.getChild("lang").setEndTextElementListener(new EntryLangListener(this, entry));
		item.getChild("cpuMax").setEndTextElementListener(new EntryCpuMaxListener(this, entry));
		item.getChild("current").setEndTextElementListener(new CurrentTextListener(this, entry));
		item.getChild("type").setEndTextElementListener(new TypeTextListener(this, entry));
		item.getChild("uesr").setEndTextElementListener(new UserTextListener(this, entry));
		item.getChild("nickname").setEndTextElementListener(new NicknameTextListener(this, entry));
		item.getChild("msg").setEndTextElementListener(new MsgTextListener(this, entry));
		item.getChild("avatar").setEndTextElementListener(new AvatarTextListener(this, entry));
		item.getChild("resolution").setEndTextElementListener(new ResolutionTextListener(this, entry));
		item.getChild("memory").setEndTextElementListener(new MemoryRankTextListener(this, entry));
		item.getChild("integer").setEndTextElementListener(new IntegerRankTextListener(this, entry));
		item.getChild("float").setEndTextElementListener(new FloatRankTextListener(this, entry));
		item.getChild("sis").setEndTextElementListener(new SisTextListener(this, entry));
		item.getChild("sfs").setEndTextElementListener(new SfsTextListener(this, entry));
		item.getChild("score2d").setEndTextElementListener(new Score2dRankTextListener(this, entry));
		item.getChild("score3d").setEndTextElementListener(new Score3dRankTextListener(this, entry));
		item.getChild("database").setEndTextElementListener(new DatabaseRankTextListener(this, entry));
		item.getChild("srs").setEndTextElementListener(new SrsRankTextListener(this, entry));
		item.getChild("svm").setEndTextElementListener(new SvmRankTextListener(this, entry));
		item.getChild("smt").setEndTextElementListener(new SmtRankTextListener(this, entry));
		item.getChild("snand").setEndTextElementListener(new SnandRankTextListener(this, entry));
		item.getChild("sram").setEndTextElementListener(new SramRankTextListener(this, entry));
		
		try
		{
			Xml.parse(stream, Xml.Encoding.UTF_8,
					top.getContentHandler());
		} catch (Exception e) {
			result =null;
		}
		
		return result;
	}
	
	/**
	 * Returns true only when the connection opened and parser.parse returned without throwing;
	 * param is appended as it stands after the fixed query, so it must already be key=value pairs
	 * joined by ampersands.
	 */
	boolean fetch(String param, StreamParser parser){
		boolean ret = false;
		StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.mapHost("http://rankings.example"));
		sb.append("/proMoudule/index.php?action=seMobileSearch&data=1&act=MobileSearch&sv=v5&");
		sb.append(param);
		try
		{
			URL httpUrl = new URL(sb.toString());
			HttpURLConnection conn = (HttpURLConnection)httpUrl.openConnection();
			// Connect and read each give up after 30000 ms (30 seconds); the resulting exception
			// makes fetch return false.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream stream = conn.getInputStream();
			parser.parse(stream);
			ret = true;
		}
		catch(Exception e)
		{
		}
		return ret;
	}
}
