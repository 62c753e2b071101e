/*
 * Short sound effect that can be played at a volume and disposed.
 */
package mm;

public interface Sound
{
  void dispose();
  
  void play(float volume);
}
