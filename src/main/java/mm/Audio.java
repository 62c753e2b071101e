package mm;

/**
 * Creates music and sound objects from file names.
 */
public abstract interface Audio
{
  Music newMusic(String fileName);
  
  Sound newSound(String fileName);
}
