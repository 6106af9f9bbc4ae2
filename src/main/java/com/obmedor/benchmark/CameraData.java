/*
 * Plain holder for one camera's facing and its largest supported picture size, filled in by
 * CameraHelper.scanCameras; maxPixels is width times height of that size and stays 0 until a size
 * is recorded.
 */
package com.obmedor.benchmark;

public class CameraData {
   private boolean front = false;
   private int height = 0;
   private int maxPixels = 0;
   private int width = 0;

   public int getHeight() {
      return this.height;
   }

   public int getMaxPixels() {
      return this.maxPixels;
   }

   public int getWidth() {
      return this.width;
   }

   public boolean isFront() {
      return this.front;
   }

   public void setFront(boolean front) {
      this.front = front;
   }

   public void setHeight(int height) {
      this.height = height;
   }

   public void setMaxPixels(int maxPixels) {
      this.maxPixels = maxPixels;
   }

   public void setWidth(int width) {
      this.width = width;
   }
}
