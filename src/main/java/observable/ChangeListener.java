package observable;

/****************************************************************
 * Listener to changes made to a {@link ListenableCollection}
 * and its subclasses.
 ***************************************************************/
public interface ChangeListener {

  public void onChange( ChangeEvent event );
}
