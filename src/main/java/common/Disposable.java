package common;

/**
 * An object that holds resources to let go of when it is no longer used.
 */
public interface Disposable
{
 /**
  * AwtUtils.disposeRecursive calls this on each Disposable in a component tree.
  */
 public void dispose();
}
