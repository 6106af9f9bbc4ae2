package com.obmedor.benchmark.ranking;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a ranking XML file into RankItem objects through android.sax callbacks.
 */
public class RankingXmlReader
{
    private final String source;

    protected RankingXmlReader(final String source)
    {
        this.source = source;
    }

    /**
     * Returns null when the file cannot be opened; the exception is not passed on.
     */
    protected InputStream openSource()
    {
        FileInputStream is = null;
		try {
			is = new FileInputStream(source);
		} catch (Exception e) {}
        return is;
    }

	@SuppressWarnings({ "rawtypes", "unchecked" })
    public List<RankItem> readRanking(final boolean readTotal)
    {
        // One RankItem is shared by every child listener registered below and refilled for each
        // item element.
        RankItem item = new RankItem();
        RootElement root = new RootElement("ranking");
        // The total element is read only when readTotal is true.
        if (readTotal) {
            // <total> value </total>
	        final Element total = root.getChild("total");
	        total.setEndTextElementListener(new TotalCountListener(this));
        }
        List<RankItem> list = new ArrayList<RankItem>();

        Element child = root.getChild("item");
        child.setEndElementListener(new RecordEndListener(this, list, item));

        // <score> value </score>
        child.getChild("score").setEndTextElementListener(new ItemScoreTextListener(this, item));
        
        // <rank> value </rank>
        child.getChild("rank").setEndTextElementListener(new ItemRankTextListener(this, item));
        
        // <model> value </model>
        child.getChild("model").setEndTextElementListener(new ItemModelTextListener(this, item));
        
        // <version> value </version>
        child.getChild("version").setEndTextElementListener(new ItemVersionTextListener(this, item));
        
        // <imei> value </imei>
        child.getChild("imei").setEndTextElementListener(new ItemImeiTextListener(this, item));
        
        // <lang> value </lang>
        child.getChild("lang").setEndTextElementListener(new ItemLangTextListener(this, item));
        
        // <cpuMax> value </cpuMax>
        child.getChild("cpuMax").setEndTextElementListener(new ItemCpuMaxTextListener(this, item));
        
        // <current> value </current>
        // for the current item, a following <avgscore> value </avgscore> is read too
        child.getChild("current").setEndTextElementListener(new CurrentScoreListener(this, item, child));
        
        // <type> value </type>
        child.getChild("type").setEndTextElementListener(new ItemTypeTextListener(this, item));
        
        // <uesr> value </uesr>
        child.getChild("uesr").setEndTextElementListener(new ItemUserTextListener(this, item));
        
        // <nickname> value </nickname>
        child.getChild("nickname").setEndTextElementListener(new ItemNicknameTextListener(this, item));
        
        // <userlevel> value </userlevel>
        child.getChild("userlevel").setEndTextElementListener(new ItemUserLevelListener(this, item));
        
        // <msg> value </msg>
        child.getChild("msg").setEndTextElementListener(new ItemMessageTextListener(this, item));
        
        // <avatar> value </avatar>
        child.getChild("avatar").setEndTextElementListener(new ItemAvatarTextListener(this, item));
        
        // <resolution> value </resolution>
        child.getChild("resolution").setEndTextElementListener(new ItemResolutionTextListener(this, item));
        
        // <myaddress> value </myaddress>
        child.getChild("myaddress").setEndTextElementListener(new ItemMyAddressTextListener(this, item));
        
        // <nid> value </nid>
        child.getChild("nid").setEndTextElementListener(new ItemNidTextListener(this, item));
        
        // Any parse failure discards the entries read so far, and the method returns null rather
        // than a partial list.
        try {
        	Xml.parse(this.openSource(), Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            return null;
        }
        // Empty, not null, when the file parses but holds no item elements.
        return list;
    }
}
