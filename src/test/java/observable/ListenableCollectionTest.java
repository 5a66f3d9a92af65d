/*
 * Tests a listenable collection over a LinkedHashSet, so elements keep their insertion order. A
 * listener records each event as its type and elements, and the checks cover which changes fire
 * which events and how listener removal behaves.
 */
package observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;

import observable.ChangeEvent.ChangeType;

public class ListenableCollectionTest {
	final List<String> events = new ArrayList<String>();
	final ChangeListener listener = new ChangeListener() {
		public void onChange(ChangeEvent event) {
			events.add(event.getType() + " " + event.getElements());
		}
	};
	final ListenableCollectionImpl<String> set = new ListenableCollectionImpl<String>(new LinkedHashSet<String>());
	{
		// JUnit builds a new instance for each test, so every test starts with an empty set and
		// this listener registered.
		set.addListener(listener);
	}

	@Test
	public void additionsReportAddedThenUpdated() {
		set.add("a");
		set.add("a");
		set.addAll(Arrays.asList("b", "a"));
		set.addAll(new ArrayList<String>());
		// Re-adding an element that is already there reports UPDATED rather than ADDED, and an
		// empty addAll reports nothing.
		assertEquals(Arrays.asList("ADDED [a]", "UPDATED [a]", "ADDED [b]", "UPDATED [a]"), events);
	}

	@Test
	public void eachRemovalIsReportedOnce() {
		set.addAll(Arrays.asList("a", "b", "c", "d", "e", "f"));
		events.clear();
		set.remove("x");
		set.remove("a");
		set.removeAll(Arrays.asList("b", "x"));
		set.retainAll(Arrays.asList("c", "d", "e"));
		Iterator<String> it = set.iterator();
		it.next();
		it.remove();
		set.clear();
		// After retainAll drops f, the set is c, d, e. The iterator therefore removes c, and clear
		// reports d and e as one event each. Removing the absent x reports nothing.
		assertEquals(Arrays.asList("REMOVED [a]", "REMOVED [b]", "REMOVED [f]", "REMOVED [c]", "REMOVED [d]", "REMOVED [e]"), events);
		assertTrue(set.isEmpty());
	}

	@Test
	public void aRemovedListenerHearsNothing() {
		set.removeListener(listener);
		set.add("a");
		assertTrue(events.isEmpty());

		set.addListener(new ChangeListener() {
			public void onChange(ChangeEvent event) {
				// Removes itself during its first event; the recorder added after it must still
				// hear both additions.
				set.removeListener(this);
			}
		});
		set.addListener(listener);
		set.add("b");
		set.add("c");
		assertEquals(Arrays.asList("ADDED [b]", "ADDED [c]"), events);
	}

	@Test
	public void changeTypeFromName() {
		assertSame(ChangeType.UPDATED, ChangeType.fromName("UPDATED"));
		try {
			ChangeType.fromName("MOVED");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
