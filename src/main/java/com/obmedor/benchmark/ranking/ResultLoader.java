/*
 * Builds BenchmarkResult objects from device data and server result files. loadCertification
 * matches the running device's manufacturer against entries parsed from certification.xml.
 * submitResult and applyCache both get a "file|$|hash" string from the native JNILIB layer and
 * hand the file to parseResultFile. parseResultFile reads the first <result> element's attributes
 * and child links into the given object, then deletes the file. submitResult saves the hash in
 * BenchmarkSettings, and applyCache only reparses a cached file whose hash was saved that way.
 * Every method swallows exceptions and returns whatever state it had reached.
 */
package com.obmedor.benchmark.ranking;

import android.content.Context;
import android.os.Build;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.config.BenchmarkSettings;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResultLoader
{
   /**
    * Starts from an empty result holding the Build model, brand and device. If certification.xml
    * cannot be parsed, that result is returned.
    */
   public static BenchmarkResult loadCertification(Context ctx)
   {
      BenchmarkResult cached = new BenchmarkResult();
      try {
         cached.setModel(Build.MODEL);
         cached.setBrand(Build.BRAND);
         cached.setDevice(Build.DEVICE);
         DeviceListParser parser = new DeviceListParser("certification.xml", ctx);
         List<BenchmarkResult> devices = parser.parseDevices();
         // The loop does not break, so when several entries share the manufacturer, the last match
         // wins. Brand and device then come from that entry, and only the model is reset to
         // Build.MODEL.
         for (BenchmarkResult result : devices) {
            if (result.getManufacturer().equalsIgnoreCase(Build.MANUFACTURER)) {
               cached = result.copy();
               cached.setModel(Build.MODEL);
            }
         }
      }
      catch(Exception e) {
      }
      return cached;
   }

   public static BenchmarkResult applyCache(BenchmarkResult result)
   {
      BenchmarkResult cached =  result;
      try {
         // The native library must be loaded before JNILIB is called.
         System.loadLibrary("abenchmark");
         // cache info is "<result file>|$|<hash>"
         String[] parts = JNILIB.getCacheInfo().split("\\|\\$\\|");
         // Reparses only when a hash is present and was stored earlier by submitResult. Otherwise
         // the input object is returned untouched.
         if ((parts.length > 1) && (BenchmarkSettings.getInstance().isHashSaved(parts[1]))) {
            cached = parseResultFile(cached, parts[0]);
         }
      } catch (Exception e) {
      }
      return cached;
   }

   /**
    * Mutates and returns the same object it was given. complete is cleared first, so a file that
    * is missing, unparsable or has no <result> element leaves it false.
    */
   public static BenchmarkResult parseResultFile(BenchmarkResult result, String fileName)
   {
      BenchmarkResult cached = result;
      try {
         cached.setComplete(false);
         File file = new File(fileName);
         DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
         Document dom = builder.parse(file);
         Element root = dom.getDocumentElement();

         NodeList list = root.getElementsByTagName("result");
         // The file is deleted once it has parsed, whether or not it holds a result. If parsing
         // throws, this line is never reached.
         file.delete();
         if (list.getLength() > 0) {
            // Complete only when the reply holds a result (not when the file could not be read).
            cached.setComplete(true);
            // Only the first <result> element is used.
            Node nodeResult = list.item(0);
            NamedNodeMap attrs =nodeResult.getAttributes();
            Node comUrlItem = attrs.getNamedItem("comurl");
            if (comUrlItem != null) {
               cached.setComUrl(comUrlItem.getNodeValue());
            }
            Node uriItem = attrs.getNamedItem("uri");
            if (uriItem != null) {
               cached.setUri(uriItem.getNodeValue());
            }
            Node adsItem = attrs.getNamedItem("ads");
            if (adsItem != null) {
               cached.setAds(adsItem.getNodeValue());
            }
            Node descriptionItem = attrs.getNamedItem("description");
            if (descriptionItem != null) {
               cached.setDescription(descriptionItem.getNodeValue());
            }

            try {
               Node item = attrs.getNamedItem("is_certification");
               // Any present value other than "0" (after trimming) counts as certified. A missing
               // attribute sets the flag to false.
               if ((item != null) && (!item.getNodeValue().trim().equalsIgnoreCase("0"))) {
                  cached.setCertified(true);
               }
               else {
                  cached.setCertified(false);
               }
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("is_certification2");
               if ((item != null) && (!item.getNodeValue().trim().equalsIgnoreCase("0"))) {
                  cached.setCertified2(true);
               }
               else {
                  cached.setCertified2(false);
               }
            } catch (Exception e) {
            }
            // From here on, each attribute has its own try. A missing attribute makes getNamedItem
            // return null, the NullPointerException is swallowed, and the field keeps its earlier
            // value instead of being cleared.
            try {
               Node item = attrs.getNamedItem("manufacturer");
               cached.setBrand(item.getNodeValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("contact");
               cached.setContact(item.getNodeValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("classname");
               cached.setClassName(item.getNodeValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("description_url");
               cached.setDescriptionUrl(item.getNodeValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("level");
               cached.setLevel(item.getNodeValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("levelpic");
               cached.setLevelPic(item.getNodeValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("brand_info");
               cached.setBrandInfo(item.getNodeValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("brand_url");
               cached.setBrandUrl(item.getNodeValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("recommend_url");
               cached.setRecommendUrl(item.getNodeValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("icon_url");
               cached.setIconUrl(item.getNodeValue());
            } catch (Exception e) {
            }
            // A non-numeric value throws NumberFormatException, which is swallowed, so that star
            // keeps its old value. Attributes star, star_i … star_vi map to slots 0 to 6.
            try {
               Node item = attrs.getNamedItem("star");
               cached.setStar(0, Integer.valueOf(item.getNodeValue()).intValue());
            } catch (Exception e) {
            }

            try {
               Node item = attrs.getNamedItem("star_i");
               cached.setStar(1, Integer.valueOf(item.getNodeValue()).intValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("star_ii");
               cached.setStar(2, Integer.valueOf(item.getNodeValue()).intValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("star_iii");
               cached.setStar(3, Integer.valueOf(item.getNodeValue()).intValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("star_iv");
               cached.setStar(4, Integer.valueOf(item.getNodeValue()).intValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("star_v");
               cached.setStar(5, Integer.valueOf(item.getNodeValue()).intValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("star_vi");
               cached.setStar(6, Integer.valueOf(item.getNodeValue()).intValue());
            } catch (Exception e) {
            }

            try {
               Node item = attrs.getNamedItem("star_device");
               cached.setStarDevice(Integer.valueOf(item.getNodeValue()).intValue());
            } catch (Exception e) {
            }
            try {
               Node item = attrs.getNamedItem("ads");
               cached.setAds(item.getNodeValue());
            } catch (Exception e) {
            }
            try {
               // Rebuilds the ad list as ten entries: one top, eight item and one bottom. Each is
               // added even when disabled.
               cached.clearAds();
               String title = "";
               String body = "";
               String link = "";
               String url = "";
               String background = "";
               try {
                  Node item = attrs.getNamedItem("top_url");
                  url = item.getNodeValue();
                  // The title is read only for an http url, and a blank title becomes "NO TITLE"
                  // so that addAd's non-empty-title test passes. With no top_url, both url and
                  // title stay "" and the top entry is added disabled.
                  if (url.startsWith("http")) {
                     item = attrs.getNamedItem("top_title");
                     title = item.getNodeValue();
                     if ((title == null) || (title.trim().length() < 1)) {
                        title = "NO TITLE";
                     }
                  }
               } catch (Exception e) {
               }
               cached.addAd(title, "", "", url, "");

               // title, body, link, url and background are not reset between passes. An item whose
               // attribute is missing reuses the previous item's value; for example, without
               // ititle3, ad 3 gets the title of ad 2.
               for (int i = 0; i < 8; i++) {
                  try {
                     Node item = attrs.getNamedItem("ititle" + i);
                     title = item.getNodeValue();
                  }
                  catch (Exception e)
                  {
                  }
                  try {
                     Node item = attrs.getNamedItem("ibody" + i);
                     body = item.getNodeValue();
                     // This is a literal (non-regex) replace that turns each "@$@$" into a
                     // newline.
                     body = body.replace("@$@$", "\n");
                  }
                  catch (Exception e)
                  {
                  }
                  try {
                     Node item = attrs.getNamedItem("ilink" + i);
                     link = item.getNodeValue();
                  }
                  catch (Exception e)
                  {
                  }
                  try {
                     Node item = attrs.getNamedItem("iurl" + i);
                     url = item.getNodeValue();
                  }
                  catch (Exception e)
                  {
                  }
                  try {
                     Node item = attrs.getNamedItem("ibackground" + i);
                     background = item.getNodeValue();
                  }
                  catch (Exception e)
                  {
                  }
                  cached.addAd(title, body, link, url, background);
               }
               try {
                  Node item = attrs.getNamedItem("bottom_url");
                  url = item.getNodeValue();
                  // If bottom_url is missing, url and title still hold the values from the last
                  // loop pass, and body, link and background always carry over from the eighth
                  // item.
                  if (url.startsWith("http")) {
                     item = attrs.getNamedItem("bottom_title");
                     title = item.getNodeValue();
                     if ((title == null) || (title.trim().length() < 1)) {
                        title = "NO TITLE";
                     }
                  }
               } catch (Exception e) {
               }
               cached.addAd(title, body, link, url, background);
            }
            catch (Exception e) {
            }
            try {
               NodeList linkNodelist = nodeResult.getChildNodes();
               for (int i = 0; i < linkNodelist.getLength(); i++) {
                  Node linkNode = linkNodelist.item(i);
                  attrs = linkNode.getAttributes();
                  // Text nodes between elements have no attribute map and are skipped.
                  if (attrs == null) {
                     continue; // text between the links
                  }

                  Node item;
                  String title = "";
                  String id = "";
                  String created = "";
                  String time = "";

                  item = attrs.getNamedItem("title");
                  if (item != null) {
                     // Any "|" in a title is replaced with a space.
                     title = item.getNodeValue().replace("|", " ");
                  }
                  item = attrs.getNamedItem("id");
                  if (item != null) {
                     id = item.getNodeValue();
                  }
                  item = attrs.getNamedItem("created");
                  if (item != null) {
                     created = item.getNodeValue();
                  }
                  item = attrs.getNamedItem("time");
                  if (item != null) {
                     time = item.getNodeValue();
                  }

                  // A link needs a non-empty title and a time of at least two characters; for
                  // example, time "5" is dropped.
                  if ((title.length() > 0) && (time.length() > 1)) {
                     cached.addLink(title, id, created, time);
                  }
               }
            }
            catch (Exception e) {
            }
         }
      }
      catch (Exception e) {
      }
      return cached;
   }

   public static BenchmarkResult submitResult(BenchmarkResult result, String path, String content)
   {
      BenchmarkResult cached = result;
      try {
         // response is "<result file>|$|<hash>"
         String[] parts = JNILIB.submitInfo(path, content).split("\\|\\$\\|");
         // A reply with no usable file name (fewer than five characters) leaves the result
         // unchanged, and nothing is parsed.
         if ((parts.length < 1) || (parts[0].length() < 5)) {
            return cached;
         }
         cached = parseResultFile(cached, parts[0]);
         // Marks the result submitted only for a 32-character hash, a complete parse and a hash
         // not seen before. Saving the hash is what later lets applyCache reparse a cached file,
         // and a repeat submission with the same hash leaves submitted as it was.
         if ((parts.length > 1) && (parts[1].length() == 32) && cached.isComplete() &&
            (!BenchmarkSettings.getInstance().isHashSaved(parts[1]))) {
            BenchmarkSettings.getInstance().saveHash(parts[1]);
            cached.setSubmitted(true);
         }
      }
      catch (Exception localException) {
      }
      return cached;
   }
}
