/*
 * Keeps a local history of benchmark scores as one XML file per run under a hidden directory on
 * external storage. saveScores builds a ScoreRecord from the totals in BenchmarkSettings, writes
 * its XML under a timestamp name, logs each score, and then calls trimOldScores. trimOldScores
 * deletes the oldest files beyond a count read from preferences, and it relies on the timestamp
 * names sorting in time order. loadLatest reads a named history file back through ScoreParser.
 */
package com.obmedor.benchmark.ranking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.obmedor.Utility.CommonUtil;
import com.obmedor.benchmark.config.BenchmarkSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ScoreHistory{
   /**
    * Resolved once, when the class is first loaded.
    */
   public static final String HISTORY_DIR = Environment.getExternalStorageDirectory().getPath()+"/.obmedor/benchmark/history_scores/";

   /**
    * Returns the first record that ScoreParser yields, or null if the file is missing, empty or
    * fails to parse.
    */
   public static ScoreRecord loadLatest(String fileName) {
      ScoreRecord result = null;
      try {
         ScoreParser parser = new ScoreParser(HISTORY_DIR + fileName);
         List<ScoreRecord> records = parser.parseScores();
         if ((records!=null) && (records.size()>0))
            result = records.get(0);
      }
      catch (Exception e) {
      }

      return result;
   }


   @SuppressLint("SimpleDateFormat")
   public static boolean saveScores(Context ctx) {
      boolean result = false;
      try {
         ScoreRecord curRecord = new ScoreRecord();
         curRecord.setDate(BenchmarkSettings.getInstance().date);
         curRecord.setCpu(BenchmarkSettings.getInstance().cpu);
         curRecord.setModel(Build.MODEL);
         // Stores the Android release through setLevel, which parses it as an integer; for
         // example, "9" becomes 9, while "4.4.2" fails to parse and becomes 0.
         curRecord.setLevel(Build.VERSION.RELEASE);

         // Appending "" turns each score into a string, so the trimming setters never see null
         // here.
         curRecord.setScore(BenchmarkSettings.getTotalScore() + "");
         curRecord.setMemory(BenchmarkSettings.getRamSpeedScore() + "");
         curRecord.setInteger(BenchmarkSettings.getIntegerScore() + "");
         curRecord.setFloatScore(BenchmarkSettings.getFloatScore() + "");
         curRecord.setInts(BenchmarkSettings.getIntegerSingleScore() + "");
         curRecord.setFloats(BenchmarkSettings.getFloatSingleScore() + "");
         curRecord.setScore2d(BenchmarkSettings.getGraphics2dScore() + "");
         curRecord.setScore3d(BenchmarkSettings.getGraphics3dScore() + "");
         curRecord.setDatabase(BenchmarkSettings.getIoDatabaseScore() + "");
         curRecord.setSram(BenchmarkSettings.getRamScore() + "");
         curRecord.setSvm(BenchmarkSettings.getDalvikScore() + "");
         curRecord.setSmt(BenchmarkSettings.getMultitaskScore() + "");
         curRecord.setSrs(BenchmarkSettings.getRenderscriptScore() + "");
         curRecord.setSnand(BenchmarkSettings.getStorageWriteScore() + "");

         // This pattern puts the most significant part first and pads every part, so names sort by
         // plain string order from oldest to newest, which trimOldScores depends on. Two saves
         // within the same second write to the same file name.
         SimpleDateFormat datetime_format = new SimpleDateFormat("yyyy-MM-dd HH_mm_ss");
         String datetimeStr = (datetime_format.format(new Date()).toString());

         new File(HISTORY_DIR).mkdirs();
         FileOutputStream resultFile = new FileOutputStream(HISTORY_DIR + datetimeStr + ".xml");
         String xml = curRecord.toXml();
         resultFile.write(xml.getBytes());
         resultFile.flush();
         resultFile.close();
         logScore("multitask", curRecord.getSmt());
         logScore("integer", curRecord.getInteger());
         logScore("float", curRecord.getFloatScore());
         logScore("integersingle", curRecord.getInts());
         logScore("floatsingle", curRecord.getFloats());
         logScore("ram", curRecord.getSram());
         logScore("memory", curRecord.getMemory());
         logScore("dalvik", curRecord.getSvm());
         logScore("renderscript", curRecord.getSrs());
         logScore("2d", curRecord.getScore2d());
         logScore("3d", curRecord.getScore3d());
         logScore("database", curRecord.getDatabase());
         logScore("storage", curRecord.getSnand());
         logScore("score", curRecord.getScore());

         // Runs after the file is written. If trimming throws, for example on a non-numeric
         // preference, the new file stays but the method returns false.
         trimOldScores(ctx);
         result = true;
      }
      catch (Exception e) {
      }
      return result;
   }

   public static void trimOldScores(Context ctx)
   {
      File directory = new File(HISTORY_DIR);

      String[] files = directory.list(new XmlFileFilter());
      // Reads the limit from preferences, defaulting to 10. A non-numeric value throws
      // NumberFormatException, which this method does not catch.
      int maxFileCount = Integer.valueOf(CommonUtil.getPreference("key_max_scores_number", "10"));
      if ((files != null) && (files.length > maxFileCount))
      {
         // Sorting oldest first means the first removeCount names are the ones deleted; for
         // example, 13 files with a limit of 10 delete the three earliest. Any other .xml name in
         // the directory is sorted among them.
         Arrays.sort(files, String.CASE_INSENSITIVE_ORDER);
         int removeCount = files.length - maxFileCount;
         for (int i = 0; i < removeCount; i++)
         {
            File oldFile = new File(HISTORY_DIR+files[i]);
            if (!oldFile.isDirectory()) {
               oldFile.delete();
            }

         }
      }
   }

   private static void logScore(String key, String value) {
      Log.i("ObmeDorBenchmarkScore", key + " : " + value);
   }


}
