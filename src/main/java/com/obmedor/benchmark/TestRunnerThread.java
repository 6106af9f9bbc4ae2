/*
 * Runs one benchmark pass for a BenchmarkService on a worker thread. run resets shared state, then
 * takes the test groups in a fixed order, each picked by a bit of BenchmarkSettings.testFlags,
 * adding to the static BenchmarkService.totalScore and broadcasting a message as each step ends.
 * cancel sets a volatile flag that run and its helpers check between steps, and cancels and
 * failures end through stopWithMessage, which clears BenchmarkService.running and stops the
 * service. The 2D and 3D steps start activities and poll the service's waitingForResult flag; a
 * finished run sets totalScore to 100 and starts ScoreReportThread.
 */
package com.obmedor.benchmark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StatFs;
import android.util.Log;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.dalvik.DalvikTest;
import com.obmedor.benchmark.test2d.C2DTestActivity;
import com.obmedor.benchmark.test3d.Obmedor3DLoader;
import com.obmedor.benchmark.test3d.GlInfo;

import java.util.Arrays;

@SuppressLint("Wakelock")
public class TestRunnerThread extends Thread {
   final BenchmarkService service;
   /**
    * Volatile so a cancel() call from another thread is seen by the loops in run and runDbTest.
    */
   private volatile boolean cancelled;

   public TestRunnerThread(BenchmarkService service) {
      this.cancelled = false;
      this.service = service;
   }

   /**
    * In this class type 0 marks progress, 1 cancellation, 3 the finished run and 5 or 7 a failure;
    * the log line shows totalScore cut to an int, followed by a percent sign.
    */
   private void sendMessage(String message, int type) {
      this.service.broadcastInfo("com.obmedor.ABenchMark.BENCHMARK_MESSAGE", type, message);
      if(BenchmarkSettings.logEnabled) {
         Log.i("ObmeDorBenchmarkInfo", ((int)BenchmarkService.totalScore) + "" + "% : " + message);
      }

   }

   private void stopWithMessage(String message, int type) {
      // running is cleared before the broadcast, so code reading it when the message arrives
      // already sees the run as over.
      BenchmarkService.running = false;
      this.sendMessage(message, type);
      System.gc();
      this.service.stopSelf();
   }

   public void cancel() {
      this.cancelled = true;
   }

   /**
    * Takes 8 insert samples, then 8 read samples, and scores each set by the sum of its two
    * middle values after sorting. For example, sorted 1..8 gives 4 + 5 = 9. DatabaseSampler is stopped on
    * both success and cancellation, and only success adds a multiplier unit.
    */
   public boolean runDbTest() {
      boolean result = false;
      DatabaseSampler.start(this.service.getApplicationContext());
      long insertScore = 0L;
      long readScore = 0L;
      long[] samples = new long[8];
      int index = 0;

      while(true) {
         int count = samples.length;
         if(index >= count) {
            // the score is the sum of the two middle samples
            Arrays.sort(samples);
            insertScore = samples[3] + samples[4];
            // The array is reused for the read pass, and every slot is overwritten before the
            // second sort.
            index = 0;

            while(true) {
               count = samples.length;
               if(index >= count) {
                  Arrays.sort(samples);
                  readScore = samples[3] + samples[4];
                  BenchmarkService.totalScore += this.service.scoreMultiplier;
                  DatabaseSampler.stop(this.service.getApplicationContext());
                  JNILIB.saveDBScore(insertScore, readScore);
                  this.service.sendMessage(0);
                  result = true;
                  break;
               }

               // On cancel this returns false with running already cleared; the caller then
               // broadcasts the cancel message again through stopWithMessage and stops the
               // service.
               if(this.cancelled) {
                  BenchmarkService.running = false;
                  DatabaseSampler.stop(this.service.getApplicationContext());
                  this.sendMessage(this.service.getString(R.string.Testing_cancle), 1);
                  break;
               }

               samples[index] = DatabaseSampler.measureReads(this.service.getApplicationContext());
               ++index;
            }
            break;
         }

         if(this.cancelled) {
            BenchmarkService.running = false;
            DatabaseSampler.stop(this.service.getApplicationContext());
            this.sendMessage(this.service.getString(R.string.Testing_cancle), 1);
            break;
         }

         // The pass index, 0 to 7, is passed along with each insert sample.
         samples[index] = DatabaseSampler.measureInserts(this.service.getApplicationContext(), index);
         ++index;
      }

      return result;
   }

   public boolean runNativeTest(int testId, int mode) {
      boolean result = false;
      // The cancel flag is checked only after JNILIB.BenchMark returns.
      JNILIB.BenchMark(this.service, testId, mode);
      if(this.cancelled) {
         BenchmarkService.running = false;
         this.sendMessage(this.service.getString(R.string.Testing_cancle), 1);
      } else {
         // Tests 14 and 15 add three units and every other id adds two; with the multiplier
         // 2.152173913043478 that is about 6.46 or 4.30.
         if(testId != 14 && testId != 15) {
            BenchmarkService.totalScore += 2.0D * this.service.scoreMultiplier;
         } else {
            BenchmarkService.totalScore += 3.0D * this.service.scoreMultiplier;
         }

         this.service.sendMessage(0);
         result = true;
      }

      return result;
   }

   @Override
   public void run() {
      try {
         // Each score step below adds a whole number of these units to totalScore.
         this.service.scoreMultiplier = 2.152173913043478D;
         this.service.hasError = false;
         this.service.benchmarkType = 0;
         JNILIB.Reset();
         BenchmarkService.totalScore = 0.0D;
         this.sendMessage(this.service.getString(R.string.Testing_info), 0);
         // An interrupt during this sleep ends in the outer catch, which only stops the service.
         this.sleep(150L);
         BenchmarkSettings settings = BenchmarkSettings.getInstance();
         settings.setPhase(this.service.getApplicationContext(), 0);
         // totalScore restarts at 1 once the phase is stored, before any test adds units.
         BenchmarkService.totalScore = 1.0D;
         this.sendMessage(this.service.getString(R.string.Testing_info), 0);
         this.sleep(300L);

         try {
            // Raising the priority is best effort; a failure is ignored and the tests run at the
            // current priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
         } catch (Exception ignored) {
            ;
         }

         // Bit 8 gates both this Dalvik step and the multitask step further down.
         if((BenchmarkSettings.testFlags & 8) != 0) {
            DalvikTest dalvikTest = new DalvikTest();
            this.sendMessage(this.service.getString(R.string.Testing_dalvik), 0);

            try {
               Thread.sleep(100L);
            } catch (Exception ignored) {
               ;
            }

            // Each pass adds one unit and is followed by a cancel check, so a cancel during a pass
            // takes effect only after the pass ends.
            JNILIB.setDalvik1(dalvikTest.runFirstPass());
            BenchmarkService.totalScore += this.service.scoreMultiplier;
            if(this.cancelled) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }

            this.sendMessage(this.service.getString(R.string.Testing_dalvik), 0);

            try {
               Thread.sleep(100L);
            } catch (Exception ignored) {
               ;
            }

            JNILIB.setDalvik2(dalvikTest.runSecondPass());
            BenchmarkService.totalScore += this.service.scoreMultiplier;
            if(this.cancelled) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }
         } else {
            // A skipped group adds the same units its tests would, here 2, so later steps start
            // from the same total whichever flags are set.
            BenchmarkService.totalScore += 2.0D * this.service.scoreMultiplier;
         }

         if((BenchmarkSettings.testFlags & 1) != 0) {
            this.sendMessage(this.service.getString(R.string.Testing_int_single), 0);
            // ResetSiglenThread runs before the single-thread tests and ResetMutilThread before
            // the multi-thread ones.
            JNILIB.ResetSiglenThread();

            try {
               Thread.sleep(60L);
            } catch (Exception ignored) {
               ;
            }

            // Each failed runNativeTest has already cleared running and broadcast a cancel;
            // stopWithMessage repeats the broadcast and stops the service.
            if(!this.runNativeTest(3, 0)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }

            if(!this.runNativeTest(7, 2)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }

            this.sendMessage(this.service.getString(R.string.Testing_float_single), 0);

            try {
               Thread.sleep(60L);
            } catch (Exception ignored) {
               ;
            }

            if(!this.runNativeTest(4, 0)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }

            if(!this.runNativeTest(8, 2)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }

            this.sendMessage(this.service.getString(R.string.Testing_int), 0);
            JNILIB.ResetMutilThread();

            try {
               Thread.sleep(60L);
            } catch (Exception ignored) {
               ;
            }

            if(!this.runNativeTest(6, 0)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }

            if(!this.runNativeTest(11, 1)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }

            this.sendMessage(this.service.getString(R.string.Testing_float), 0);

            try {
               Thread.sleep(60L);
            } catch (Exception ignored) {
               ;
            }

            if(!this.runNativeTest(9, 0)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }

            if(!this.runNativeTest(4, 1)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }
         } else {
            // Sixteen units match the eight native tests of this group at two units each.
            BenchmarkService.totalScore += 16.0D * this.service.scoreMultiplier;
         }

         if((BenchmarkSettings.testFlags & 4) != 0) {
            this.sendMessage(this.service.getString(R.string.Testing_mem), 0);

            try {
               Thread.sleep(60L);
            } catch (Exception ignored) {
               ;
            }

            if(!this.runNativeTest(2, 1)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }

            try {
               Thread.sleep(60L);
            } catch (Exception ignored) {
               ;
            }

            this.sendMessage(this.service.getString(R.string.Testing_ram), 0);
            if(!this.runNativeTest(13, 1)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }
         } else {
            // Four units match the two memory tests at two units each.
            BenchmarkService.totalScore += 4.0D * this.service.scoreMultiplier;
         }

         if((BenchmarkSettings.testFlags & 8) != 0) {
            this.sendMessage(this.service.getString(R.string.Testing_multitask), 0);

            try {
               Thread.sleep(100L);
            } catch (Exception ignored) {
               ;
            }

            if(!this.runNativeTest(14, 0)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }

            this.sendMessage(this.service.getString(R.string.Testing_multitask), 0);

            try {
               Thread.sleep(100L);
            } catch (Exception ignored) {
               ;
            }

            if(!this.runNativeTest(15, 1)) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }
         } else {
            // Six units match tests 14 and 15 at three units each.
            BenchmarkService.totalScore += 6.0D * this.service.scoreMultiplier;
         }

         if((BenchmarkSettings.testFlags & 1) != 0 || (BenchmarkSettings.testFlags & 8) != 0) {
            // The fast check result is stored whenever the integer and float group or the bit 8
            // group ran.
            settings.saveFastCheck(JNILIB.fastCheck());
         }

         // On success the database test adds one unit.
         if((BenchmarkSettings.testFlags & 16) != 0) {
            this.sendMessage(this.service.getString(R.string.Testing_db), 0);

            try {
               Thread.sleep(60L);
            } catch (Exception ignored) {
               ;
            }

            if(!this.runDbTest()) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
               return;
            }
         } else {
            // One unit matches what a successful runDbTest adds.
            BenchmarkService.totalScore += this.service.scoreMultiplier;
         }

         // The storage test adds no units, and like the database test it runs only with bit 16.
         if((BenchmarkSettings.testFlags & 16) != 0) {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            // free space on the data partition in MB
            if((int)(((long)statFs.getAvailableBlocks() * statFs.getBlockSize() >> 10) / 1024.0D) > 30) {
               this.sendMessage(this.service.getString(R.string.Testing_st), 0);
               JNILIB.benchmarkData(this.service.getDir("data", Context.MODE_PRIVATE) + "/" + "data_bench");
            } else {
               String lowSpaceMessage = String.format(this.service.getResources().getString(R.string.not_enough_space), "32");
               // The toast is posted to the main looper's handler because this code runs on the
               // worker thread.
               new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, lowSpaceMessage));
            }
         }

         // A cancel raised since the last check, including during the storage test, is handled
         // here.
         if(this.cancelled) {
            this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
            return;
         }

         // Two units are added on every path, then the state is saved before the graphics tests.
         BenchmarkService.totalScore += 2.0D * this.service.scoreMultiplier;
         settings.saveState(this.service.getApplicationContext());
         if((BenchmarkSettings.testFlags & 2) != 0) {
            this.sendMessage(this.service.getString(R.string.Testing_2d), 0);

            try {
               Thread.sleep(100L);
            } catch (Exception ignored) {
               ;
            }

            // waitingForResult is set before the activity starts so the poll loop below cannot end
            // early; this class never clears it, so the loop ends only through another writer, a
            // cancel or the timeout. benchmarkType is 1 for 2D and 4 for 3D.
            this.service.waitingForResult = true;
            this.service.benchmarkType = 1;
            this.service.startActivity(new Intent(this.service.getApplicationContext(), C2DTestActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            // 750 polls of 100 ms is about 75 s. On timeout the run moves on to the 3D step
            // instead of failing.
            int waitCount = 0;

            while(this.service.waitingForResult) {
               if(this.cancelled) {
                  this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
                  return;
               }

               this.sleep(100L);
               ++waitCount;
               if(waitCount > 750) {
                  break;
               }
            }

            // hasError, set outside this class, ends the run with type 5.
            if(this.service.hasError) {
               this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 5);
               return;
            }
         } else {
            // The 2D step adds no units in this class when it runs; skipping it adds 4.
            BenchmarkService.totalScore += 4.0D * this.service.scoreMultiplier;
         }

         settings.setPhase(this.service.getApplicationContext(), 1);
         settings.flushLog(this.service.getApplicationContext());
         // With bit 2 set but GlInfo.isSupported false, the else branch still adds the 10 units.
         if((BenchmarkSettings.testFlags & 2) != 0 && GlInfo.isSupported()) {
            this.sendMessage(this.service.getString(R.string.Testing_3d), 0);

            try {
               Thread.sleep(150L);
            } catch (Exception ignored) {
               ;
            }

            this.service.waitingForResult = true;
            this.service.benchmarkType = 4;
            this.service.startActivity(new Intent(this.service.getApplicationContext(), Obmedor3DLoader.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            // The foreground notification is removed before waiting on the 3D activity.
            this.service.stopForeground(true);
            int waitCount = 0;

            while(this.service.waitingForResult) {
               if(this.cancelled) {
                  this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 1);
                  return;
               }

               this.sleep(100L);
               ++waitCount;
               // Unlike the 2D wait, running past 750 polls here ends the run with type 5.
               if(waitCount > 750) {
                  this.stopWithMessage(this.service.getString(R.string.Testing_cancle), 5);
                  return;
               }
            }

            if(this.service.hasError) {
               int errorCode = 5;
               int messageId = R.string.Testing_cancle;
               // errorType 1 gives the not_art message and 2 the not_checkjni message, both with
               // type 7; any other value keeps Testing_cancle with type 5.
               switch(this.service.errorType) {
               case 1:
                  errorCode = 7;
                  messageId = R.string.not_art;
                  break;
               case 2:
                  errorCode = 7;
                  messageId = R.string.not_checkjni;
               }

               this.stopWithMessage(this.service.getString(messageId), errorCode);
               return;
            }

            int ratingWaitCount = 0;

            // Waits for the rating activity in 300 ms steps and gives up after 21 steps, about 6.3
            // s.
            while(this.service.hasRatingActivityRunning()) {
               try {
                  Thread.sleep(300L);
                  ++ratingWaitCount;
               } catch (Exception ignored) {
                  ;
               }

               if(ratingWaitCount > 20) {
                  break;
               }
            }

            try {
               Thread.sleep(100L);
            } catch (Exception ignored) {
               ;
            }
         } else {
            BenchmarkService.totalScore += 10.0D * this.service.scoreMultiplier;
         }

         // totalScore is set to 100 regardless of the units added, so the finish broadcast always
         // shows a full run.
         BenchmarkService.totalScore = 100.0D;
         BenchmarkService.running = false;
         settings.markFinished(this.service.getApplicationContext());
         // The history save runs on its own thread, and run does not wait for it before stopping
         // the service.
         ScoreReportThread reportThread = new ScoreReportThread(this.service);
         reportThread.start();
         this.stopWithMessage(this.service.getString(R.string.Testing_finish), 3);
      } catch (Exception e) {
         // Any other exception, including an interrupt in the uncaught sleeps, stops the service
         // without a broadcast and without clearing running.
         this.service.stopSelf();
      }
   }
}
