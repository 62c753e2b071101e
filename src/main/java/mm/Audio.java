/*
 * Factory for music and sound objects created from file names.
 */
package mm;

public interface Audio
{
  Music newMusic(String fileName);
  
  Sound newSound(String fileName);
}
