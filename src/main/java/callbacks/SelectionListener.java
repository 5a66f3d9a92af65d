/*
 * Callback interface that receives a selected command string and an integer event type.
 */
package callbacks;

public interface SelectionListener
{
 public void onSelected(String command,int eventType);
}
