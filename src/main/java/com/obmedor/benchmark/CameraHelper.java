/*
 * Scans the device cameras through the android.hardware.Camera API, keeps one entry per camera
 * that reports picture sizes in a static list, and answers lookups from that list. refresh must
 * run first: until it does, the list is null and both getters return null through their catch
 * blocks. Each getter returns the first entry with a positive pixel count and the wanted facing,
 * or null when none matches.
 */
package com.obmedor.benchmark;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraHelper {
   private static List<CameraData> cameras = null;

   public static CameraData getBackCamera() {
      try {
         Iterator<CameraData> iterator = cameras.iterator();
         CameraData camera;

         do {
            if(!iterator.hasNext()) {
               return null;
            }

            camera = iterator.next();
         } while(camera.getMaxPixels() <= 0 || camera.isFront());

         return camera;
      } catch (Exception e) {
         return null;
      }
   }

   public static CameraData getFrontCamera() {
      try {
         Iterator<CameraData> iterator = cameras.iterator();
         CameraData camera;

         do {
            if(!iterator.hasNext()) {
               return null;
            }

            camera = iterator.next();
         } while(camera.getMaxPixels() <= 0 || !camera.isFront());

         return camera;
      } catch (Exception e) {
         return null;
      }
   }

   public static void refresh() {
      try {
         // scanCameras catches its own failures and returns what it gathered so far, so a camera
         // that fails to open ends the scan and later cameras are left out of the list.
         cameras = scanCameras();
         return;
      } catch (Exception ignored) {
         ;
      }
   }

   private static List<CameraData> scanCameras() {
      ArrayList<CameraData> result = new ArrayList<CameraData>();

      try {
         int cameraCount = Camera.getNumberOfCameras();
         Camera.CameraInfo info = new Camera.CameraInfo();
         int index = 0;

         while(true) {
            if(index >= cameraCount) {
               return result;
            }

            Camera.getCameraInfo(index, info);
            CameraData data = new CameraData();
            // CAMERA_FACING_FRONT is treated as front-facing.
            if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
               data.setFront(true);
            }

            Camera camera = Camera.open(index);
            List<Camera.Size> sizes;
            try {
               camera.cancelAutoFocus();
               sizes = camera.getParameters().getSupportedPictureSizes();
            } finally {
               // Released in finally so the camera is freed even when reading its parameters
               // throws.
               camera.release();
            }
            int sizeCount = sizes.size();
            if(sizeCount > 0) {
               Iterator<Camera.Size> sizeIterator = sizes.iterator();

               // keep the largest picture size
               while(sizeIterator.hasNext()) {
                  Camera.Size size = sizeIterator.next();
                  int pixels = size.width * size.height;
                  // Strict comparison keeps the first of equal-area sizes; for 4000x3000 then
                  // 3000x4000, only 4000x3000 is stored, with 12000000 pixels.
                  if(data.getMaxPixels() < pixels) {
                     data.setMaxPixels(pixels);
                     data.setWidth(size.width);
                     data.setHeight(size.height);
                  }
               }

               result.add(data);
            }

            ++index;
         }
      } catch (Exception e) {
         return result;
      }
   }
}
