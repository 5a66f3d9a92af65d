/*
 * Wraps the repaint manager that was current at install time and sends each repaint call through
 * up to three stages: a manager registered for an enclosing container, then the hooks, then the
 * wrapped delegate. Per-component calls stop at the first stage that accepts them.
 * paintDirtyRegions, validateInvalidComponents and the double-buffer setters first call every
 * registered manager, then reach hooks or the delegate. install keeps one shared instance and
 * makes it Swing's current manager, so repaint requests go through it from then on.
 */
package ochafik.swing.candy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

/**
 * RepaintManager which can delegate to per-container managers and to hooks
 * before falling back to the manager it wraps.
 */
public class HookableRepaintManager extends RepaintManager {
	/**
	 * The manager that was current when install ran; it gets every call that no per-container
	 * manager or hook takes.
	 */
	final RepaintManager delegate;
	
	public static interface RepaintHook {
		/**
		 * Return true if the hook "ate" (handled) 
		 * the event, 
		 * false if it should be passed to the delegate manager
		 */
		boolean handleDirtyRegion(RepaintManager delegate, JComponent c, int x, int y, int w, int h);
		/**
		 * Return true if the hook "ate" (handled) 
		 * the event, 
		 * false if it should be passed to the delegate manager
		 */
		boolean handleInvalidComponent(RepaintManager delegate, JComponent c);
		/**
		 * Return null if unused, non null image otherwise.
		 */
		Image offscreenBuffer(RepaintManager delegate, Component c, int proposedWidth, int proposedHeight);
		/**
		 * Return null if unused, non null image otherwise.
		 */
		Image volatileOffscreenBuffer(RepaintManager delegate, Component c, int proposedWidth, int proposedHeight);
		/**
		 * Return true if the hook "ate" (handled) 
		 * the event, 
		 * false if it should be passed to the delegate manager.
		 * If paint is handled, it's up to the hook to repaint the
		 * content of the 'delegate' manager
		 */
		boolean handlePaint(RepaintManager delegate);
	}
	
	protected HookableRepaintManager(RepaintManager current) {
		delegate = current;
	}

	
	List hooks = new ArrayList();
	Boolean enabled;
	static HookableRepaintManager instance;
	/**
	 * Only the first call creates and installs the instance; later calls return that instance and
	 * ignore their argument.
	 */
	public static final HookableRepaintManager install(JComponent c) {
		if (instance == null) {
			System.err.println("Installing HookableRepaintManager");
			instance = new HookableRepaintManager(RepaintManager.currentManager(c));
			RepaintManager.setCurrentManager(instance);
		}
		return instance;
	}
	
	/**
	 * Both fields are null until the first addManager and are reset to null when the last manager
	 * is removed, which lets managerFor skip the lookup entirely.
	 */
	Map managersByContainer;
	/**
	 * Each distinct manager appears once, so the broadcast methods call a manager shared by
	 * several containers only once.
	 */
	Set managers;
	public void addManager(Container container, RepaintManager manager) {
		if (managersByContainer == null) {
			managersByContainer = new HashMap();
			managers = new HashSet();
		}
		managersByContainer.put(container, manager);
		managers.add(manager);
	}
	public void removeManager(Container container) {
		if (managersByContainer == null)
			return;
		
		RepaintManager manager = (RepaintManager)managersByContainer.get(container);
		if (manager != null) {
			managersByContainer.remove(container);
			// A manager still serving another container stays in the set.
			if (!managersByContainer.containsValue(manager))
				managers.remove(manager);
			
			if (managers.isEmpty()) {
				managers = null;
				managersByContainer = null;
			}
		}
	}
	/**
	 * Returns the manager of the first registered container that encloses c, or null. isAncestorOf
	 * checks only c's parents, so a registered container's own requests do not match its entry.
	 * Entries are visited in HashMap order, so when several registered containers enclose c, which
	 * one wins is not fixed.
	 */
	public RepaintManager managerFor(Component c) {
		if (managersByContainer != null) {
			for (Iterator it = managersByContainer.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				if (((Container)entry.getKey()).isAncestorOf(c))
					return (RepaintManager)entry.getValue();
			}
		}
		return null;
	}
	
	public void addHook(RepaintHook hook) {
		if (hooks == null)
			hooks = new ArrayList();
		
		hooks.add(hook);
	}
	
	
	/**
	 * Example: with panel P registered, a dirty region on a button inside P goes to P's manager
	 * and no hook sees it. A component outside every registered container is offered to each hook
	 * in the order the hooks were added, and reaches the delegate only if all of them return
	 * false.
	 */
	public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
	    RepaintManager toUse = managerFor(c);
	    if (toUse != null) {
	    	toUse.addDirtyRegion(c, x, y, w, h);
	    	return;
	    }
		if (hooks != null) {
			for (Iterator it = hooks.iterator(); it.hasNext();) {
				RepaintHook hook = (RepaintHook)it.next();
				if (hook.handleDirtyRegion(delegate, c, x, y, w, h))
					return;
			}
		}
		delegate.addDirtyRegion(c, x, y, w, h);
	}

	public synchronized void addInvalidComponent(JComponent c) {
	    RepaintManager toUse = managerFor(c);
	    if (toUse != null) {
	    	toUse.addInvalidComponent(c);
	    	return;
	    }
		if (hooks != null) {
			for (Iterator it = hooks.iterator(); it.hasNext();) {
				RepaintHook h = (RepaintHook)it.next();
				if (h.handleInvalidComponent(delegate, c))
					return;
			}
		}
		delegate.addInvalidComponent(c);
	}

	/**
	 * Queries like this one and isCompletelyDirty skip the hooks, since the hook interface has no
	 * method for them.
	 */
	public Rectangle getDirtyRegion(JComponent c) {
	    RepaintManager toUse = managerFor(c);
	    if (toUse != null)
	    	return toUse.getDirtyRegion(c);

	    return delegate.getDirtyRegion(c);
	}

	public Dimension getDoubleBufferMaximumSize() {
		return delegate.getDoubleBufferMaximumSize();
	}

	/**
	 * A hook claims the request by returning a non-null image; the first such image is returned
	 * and the remaining hooks are not asked.
	 */
	public Image getOffscreenBuffer(Component c, int proposedWidth, int proposedHeight) {
	    RepaintManager toUse = managerFor(c);
	    if (toUse != null)
	    	return toUse.getOffscreenBuffer(c, proposedWidth, proposedHeight);

		if (hooks != null) {
			for (Iterator it = hooks.iterator(); it.hasNext();) {
				RepaintHook h = (RepaintHook)it.next();
				Image res = h.offscreenBuffer(delegate, c, proposedWidth, proposedHeight);
				if (res != null)
					return res;
			}
		}
		return delegate.getOffscreenBuffer(c, proposedWidth, proposedHeight);
	}

	public Image getVolatileOffscreenBuffer(
			Component c, int proposedWidth, int proposedHeight) {
	    RepaintManager toUse = managerFor(c);
	    if (toUse != null)
	    	return toUse.getVolatileOffscreenBuffer(c, proposedWidth, proposedHeight);

		if (hooks != null) {
			for (Iterator it = hooks.iterator(); it.hasNext();) {
				RepaintHook h = (RepaintHook)it.next();
				Image res = h.volatileOffscreenBuffer(delegate, c, proposedWidth, proposedHeight);
				if (res != null)
					return res;
			}
		}
		return delegate.getVolatileOffscreenBuffer(c, proposedWidth, proposedHeight);
	}

	public boolean isCompletelyDirty(JComponent c) {
	    RepaintManager toUse = managerFor(c);
	    if (toUse != null)
	    	return toUse.isCompletelyDirty(c);

	    return delegate.isCompletelyDirty(c);
	}

	public boolean isDoubleBufferingEnabled() {
		return delegate.isDoubleBufferingEnabled();
	}

	public void markCompletelyClean(JComponent c) {
	    RepaintManager toUse = managerFor(c);
	    if (toUse != null)
	    	toUse.markCompletelyClean(c);
		else
			delegate.markCompletelyClean(c);
	}

	public void markCompletelyDirty(JComponent c) {
	    RepaintManager toUse = managerFor(c);
	    if (toUse != null)
	    	toUse.markCompletelyDirty(c);
		else
			delegate.markCompletelyDirty(c);
	}

	/**
	 * Registered managers always paint first, whatever the hooks do. A hook returning true from
	 * handlePaint then replaces the delegate's paint, and the delegate's own paintDirtyRegions is
	 * skipped.
	 */
	public void paintDirtyRegions() {
		if (managers != null) {
			for (Iterator it = managers.iterator(); it.hasNext();) {
				RepaintManager m = (RepaintManager)it.next();
				m.paintDirtyRegions();
			}
		}
		
		if (hooks != null) {
			for (Iterator it = hooks.iterator(); it.hasNext();) {
				RepaintHook h = (RepaintHook)it.next();
				if (h.handlePaint(delegate))
					return;
			}
		}
		delegate.paintDirtyRegions();
	}

	public synchronized void removeInvalidComponent(JComponent c) {
	    RepaintManager toUse = managerFor(c);
	    if (toUse != null)
	    	toUse.removeInvalidComponent(c);
		else
			delegate.removeInvalidComponent(c);
	}

	/**
	 * The setting goes to every registered manager as well as the delegate, while
	 * isDoubleBufferingEnabled reads only the delegate.
	 */
	public void setDoubleBufferingEnabled(boolean aFlag) {
		if (managers != null) {
			for (Iterator it = managers.iterator(); it.hasNext();) {
				((RepaintManager)it.next()).setDoubleBufferingEnabled(aFlag);
			}
		}
		delegate.setDoubleBufferingEnabled(aFlag);
	}

	public void setDoubleBufferMaximumSize(Dimension d) {
		if (managers != null) {
			for (Iterator it = managers.iterator(); it.hasNext();) {
				((RepaintManager)it.next()).setDoubleBufferMaximumSize(d);
			}
		}
		delegate.setDoubleBufferMaximumSize(d);
	}

	public void validateInvalidComponents() {
		if (managers != null) {
			for (Iterator it = managers.iterator(); it.hasNext();) {
				((RepaintManager)it.next()).validateInvalidComponents();
			}
		}
		delegate.validateInvalidComponents();
	}
}
