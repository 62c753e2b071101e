/*
 * Controls for a music track: playback state, looping, volume and disposal.
 */
package mm;

public interface Music
{
  void dispose();
  
  boolean isLooping();
  
  boolean isPlaying();
  
  boolean isStopped();
  
  void pause();
  
  void play();
  
  void setLooping(boolean looping);
  
  void setVolume(float volume);
  
  void stop();
}
