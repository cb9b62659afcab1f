/*
 * Maps the sound option to an int code where PLAY_SOUND is 0 and NO_PLAY_SOUND is 1, so use
 * getValue rather than ordinal.
 */
package com.zendevo.xiaodufosbaby.alertconfig;

public enum PlaySoundOption {
   NO_PLAY_SOUND(1),
   PLAY_SOUND(0);
   
   private int value = 0;
   
   private PlaySoundOption(int value)
   {
	   this.value = value;
   }
   
   public int getValue()
   {
	   return this.value;
   }
}
