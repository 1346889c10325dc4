/*
 * Supplies Set and Collection views of keys, values and entries over a store that subclasses
 * expose only through index-based primitives: a size, reading a key (column 0) or value (column 1)
 * at an index, removal and replacement at an index, index lookup, and a Map view. The views hold
 * no data and read through on every call, so they reflect changes at once. Each view is built
 * lazily and cached, so repeated getters return the same object. Removal during iteration and in
 * the bulk loops assumes removeAt shifts every later entry down by one index.
 */
package unnamed;

import androidx.core.util.ObjectsCompat;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class MapCollections<K, V> {
  public EntrySetCollection entrySet;

  public KeySetCollection keySet;

  public ValuesCollection valuesCollection;
  
  /**
   * Entry count; every view's size, emptiness and iteration bound come from it.
   */
  public abstract int size2();
  
  // column 0 is the key, column 1 the value
  public abstract Object getValueAt(int param1Int1, int param1Int2);
  
  public abstract void putEntry(K paramK, V paramV);
  
  public abstract void removeAt(int paramInt);
  
  public abstract V setValueAt(int paramInt, V paramV);
  
  /**
   * A negative result from either index lookup means absent; the views test for >= 0.
   */
  public abstract int indexOfKey(Object paramObject);
  
  public abstract int indexOfValue(Object paramObject);

  /**
   * Used by the key view's containsAll, removeAll and retainAll, which work through this Map's own
   * methods rather than through indexes.
   */
  public abstract Map<K, V> getMapView();
  
  public abstract void clearAll();
  
  /**
   * Set equality is judged by size plus containsAll, as the Set contract asks. If containsAll
   * throws NullPointerException or ClassCastException, for example from a set that rejects null,
   * the sets count as unequal. Any non-Set gives false.
   */
  public static <T> boolean equalsSet(Set<T> paramSet, Object paramObject) {
    if (paramSet == paramObject)
      return true; 
    if (paramObject instanceof Set) {
    	Set set = (Set)paramObject;
      try {
        return (paramSet.size() == set.size() && paramSet.containsAll(set));
      } catch (NullPointerException nullPointerException) {
        return false;
      } catch (ClassCastException classCastException) {
        return false;
      } 
    } 
    return false;
  }
  
  /**
   * Column 0 collects keys and column 1 values, in index order.
   */
  public Object[] toObjectArray(int paramInt) {
    int i = size2();
    Object[] arrayOfObject = new Object[i];
    for (int b = 0; b < i; b++)
      arrayOfObject[b] = getValueAt(b, paramInt); 
    return arrayOfObject;
  }
  
  /**
   * Follows Collection.toArray(T[]): the given array is reused when it is long enough, otherwise a
   * new one of the same component type is made. With 3 entries and an array of length 5, slots 0
   * to 2 are filled, slot 3 is set to null as an end marker and slot 4 is left as it was.
   */
  public <T> T[] toTypedArray(T[] paramArrayOfT, int paramInt) {
    int i = size2();
    if (paramArrayOfT.length < i)
      paramArrayOfT = (T[])Array.newInstance(paramArrayOfT.getClass().getComponentType(), i); 
    for (int b = 0; b < i; b++)
      paramArrayOfT[b] = (T)getValueAt(b, paramInt); 
    if (paramArrayOfT.length > i)
      paramArrayOfT[i] = null; 
    return paramArrayOfT;
  }
  
  /**
   * Created on first use and cached; the same instance is returned after that.
   */
  public Set<Map.Entry<K, V>> getEntrySet() {
    if (this.entrySet == null)
      this.entrySet = new EntrySetCollection(); 
    return this.entrySet;
  }
  
  public Set<K> getKeySet() {
    if (this.keySet == null)
      this.keySet = new KeySetCollection(); 
    return this.keySet;
  }
  
  public Collection<V> getValues() {
    if (this.valuesCollection == null)
      this.valuesCollection = new ValuesCollection(); 
    return this.valuesCollection;
  }
  
  /**
   * Values view. Adding throws because a value cannot be stored without a key, while clear and
   * remove change the backing store.
   */
  public final class ValuesCollection implements Collection<V> {
    public boolean add(V param1V) {
      throw new UnsupportedOperationException();
    }
    
    public boolean addAll(Collection<? extends V> param1Collection) {
      throw new UnsupportedOperationException();
    }
    
    public void clear() {
      MapCollections.this.clearAll();
    }
    
    public boolean contains(Object param1Object) {
      return (MapCollections.this.indexOfValue(param1Object) >= 0);
    }
    
    public boolean containsAll(Collection<?> param1Collection) {
      for (Object object : param1Collection) {
    	if (!contains(object)) {
          return false;
        }
      }
      return true;
    }
    
    public boolean isEmpty() {
      return (MapCollections.this.size2() == 0);
    }
    
    public Iterator<V> iterator() {
      return new ArrayIterator<V>(1);
    }
    
    /**
     * Removes one entry, the one at the index indexOfValue reports, even if other keys hold an
     * equal value.
     */
    public boolean remove(Object param1Object) {
      int i = MapCollections.this.indexOfValue(param1Object);
      if (i >= 0) {
        MapCollections.this.removeAt(i);
        return true;
      } 
      return false;
    }
    
    /**
     * After a removal the later entries move down, so b and i step back to test the entry that
     * moved into slot b. Values [a, a, b] with {a}: slot 0 goes and [a, b] remains; slot 0 is
     * tested again and goes; then b stays, and the result is true.
     */
    public boolean removeAll(Collection<?> param1Collection) {
      boolean bool = false;
      int i = MapCollections.this.size2();
      for (int b = 0; b < i; b++) {
        if (param1Collection.contains(MapCollections.this.getValueAt(b, 1))) {
          MapCollections.this.removeAt(b);
          b--;
          i--;
          bool = true;
        } 
      } 
      return bool;
    }
    
    /**
     * Uses the same index walk as removeAll with the test reversed: entries whose value is not in
     * the collection are removed.
     */
    public boolean retainAll(Collection<?> param1Collection) {
      boolean bool = false;
      int i = MapCollections.this.size2();
      for (int b = 0; b < i; b++) {
        if (!param1Collection.contains(MapCollections.this.getValueAt(b, 1))) {
          MapCollections.this.removeAt(b);
          b--;
          i--;
          bool = true;
        } 
      } 
      return bool;
    }
    
    public int size() {
      return MapCollections.this.size2();
    }
    
    public Object[] toArray() {
      return MapCollections.this.toObjectArray(1);
    }
    
    public <T> T[] toArray(T[] param1ArrayOfT) {
      return MapCollections.this.toTypedArray(param1ArrayOfT, 1);
    }
  }
  
  /**
   * Keys view. Single-key operations go by index, and bulk ones go through getMapView.
   */
  public final class KeySetCollection implements Set<K> {
    public boolean add(K param1K) {
      throw new UnsupportedOperationException();
    }
    
    public boolean addAll(Collection<? extends K> param1Collection) {
      throw new UnsupportedOperationException();
    }
    
    public void clear() {
      MapCollections.this.clearAll();
    }
    
    public boolean contains(Object param1Object) {
      return (MapCollections.this.indexOfKey(param1Object) >= 0);
    }
    
    public boolean containsAll(Collection<?> param1Collection) {
      return MapCollections.containsAllKeys(MapCollections.this.getMapView(), param1Collection);
    }
    
    public boolean equals(Object param1Object) {
      return MapCollections.equalsSet(this, param1Object);
    }
    
    /**
     * The sum of key hashes, with null counted as 0, is the value Set.hashCode defines, so it
     * agrees with equal sets of other classes.
     */
    public int hashCode() {
      int i = 0;
      for (int j = MapCollections.this.size2() - 1; j >= 0; j--) {
        Object object = MapCollections.this.getValueAt(j, 0);
        i += (object == null) ? 0 : object.hashCode();
      } 
      return i;
    }
    
    public boolean isEmpty() {
      return (MapCollections.this.size2() == 0);
    }
    
    public Iterator<K> iterator() {
      return new ArrayIterator<K>(0);
    }
    
    public boolean remove(Object param1Object) {
      int i = MapCollections.this.indexOfKey(param1Object);
      if (i >= 0) {
        MapCollections.this.removeAt(i);
        return true;
      } 
      return false;
    }
    
    public boolean removeAll(Collection<?> param1Collection) {
      return MapCollections.removeAllKeys(MapCollections.this.getMapView(), param1Collection);
    }
    
    public boolean retainAll(Collection<?> param1Collection) {
      return MapCollections.retainAllKeys(MapCollections.this.getMapView(), param1Collection);
    }
    
    public int size() {
      return MapCollections.this.size2();
    }
    
    public Object[] toArray() {
      return MapCollections.this.toObjectArray(0);
    }
    
    public <T> T[] toArray(T[] param1ArrayOfT) {
      return MapCollections.this.toTypedArray(param1ArrayOfT, 0);
    }
  }
  
  /**
   * Stops at the first missing key; an empty collection gives true.
   */
  public static <K, V> boolean containsAllKeys(Map<K, V> paramMap, Collection<?> paramCollection) {
    for (Object object : paramCollection) {
    	if (!paramMap.containsKey(object)) {
        return false;
      }
     }
    return true;
  }
  
  /**
   * Change is detected by comparing sizes, so absent or repeated items in the collection do not
   * affect the result.
   */
  public static <K, V> boolean removeAllKeys(Map<K, V> paramMap, Collection<?> paramCollection) {
    int i = paramMap.size();
    Iterator iterator = paramCollection.iterator();
    while (iterator.hasNext())
      paramMap.remove(iterator.next()); 
    return (i != paramMap.size());
  }
  
  /**
   * Removes through the map's key iterator while walking the keys, and returns true when the size
   * changed.
   */
  public static <K, V> boolean retainAllKeys(Map<K, V> paramMap, Collection<?> paramCollection) {
    int i = paramMap.size();
    Iterator<K> iterator = paramMap.keySet().iterator();
    while (iterator.hasNext()) {
      if (!paramCollection.contains(iterator.next())) {
        iterator.remove();
      } 
    } 
    return (i != paramMap.size());
  }
  
  /**
   * Index-based iterator over one column. The size is fixed at construction and afterwards changed
   * only by this iterator's own remove.
   */
  public final class ArrayIterator<T> implements Iterator<T> {
    public final int column;
    
    public int index;
    
    public int size;
    
    public boolean canRemove = false;
    
    public ArrayIterator(int param1Int) {
      this.column = param1Int;
      this.size = MapCollections.this.size2();
    }
    
    public boolean hasNext() {
      return (this.index < this.size);
    }
    
    public T next() {
      if (!hasNext())
        throw new NoSuchElementException(); 
      T t = (T)MapCollections.this.getValueAt(this.index, this.column);
      this.index++;
      this.canRemove = true;
      return t;
    }
    
    /**
     * Steps index back to the element just returned and removes it, so the next call to next
     * returns the element that moved into that slot. canRemove resets, so a second remove without
     * a next throws IllegalStateException.
     */
    public void remove() {
      if (!this.canRemove)
        throw new IllegalStateException(); 
      int i = --this.index;
      this.size--;
      this.canRemove = false;
      MapCollections.this.removeAt(i);
    }
  }
  
  /**
   * Entry view. Only addAll, contains, hashing and iteration are supported; the other changes and
   * toArray throw.
   */
  public final class EntrySetCollection implements Set<Map.Entry<K, V>> {
    public boolean add(Map.Entry<K, V> param1Entry) {
      throw new UnsupportedOperationException();
    }
    
    /**
     * Puts each entry and reports true only when the size grew, so replacing the value of an
     * existing key returns false.
     */
    public boolean addAll(Collection<? extends Map.Entry<K, V>> param1Collection) {
      int i = MapCollections.this.size2();
      for (Map.Entry<K, V> entry : param1Collection) {
        MapCollections.this.putEntry(entry.getKey(), entry.getValue());
      }
      return (i != MapCollections.this.size2());
    }
    
    public void clear() {
      MapCollections.this.clearAll();
    }
    
    /**
     * Needs a key match and an equal value at that key's index. Null values are compared through
     * ObjectsCompat.equals.
     */
    public boolean contains(Object param1Object) {
      if (!(param1Object instanceof Map.Entry))
        return false; 
      Map.Entry entry = (Map.Entry)param1Object;
      int i = MapCollections.this.indexOfKey(entry.getKey());
      if (i < 0)
        return false; 
      return ObjectsCompat.equals(MapCollections.this.getValueAt(i, 1), entry.getValue());
    }
    
    public boolean containsAll(Collection<?> param1Collection) {
      for (Object object : param1Collection) {
    	if (!contains(object)) {
          return false;
        }  
      } 
      return true;
    }
    
    public boolean equals(Object param1Object) {
      return MapCollections.equalsSet(this, param1Object);
    }
    
    /**
     * The sum over entries of key hash XOR value hash, with nulls as 0, is the value the Set and
     * Map.Entry contracts define.
     */
    public int hashCode() {
      int i = 0;
      for (int j = MapCollections.this.size2() - 1; j >= 0; j--) {
        Object object1 = MapCollections.this.getValueAt(j, 0);
        Object object2 = MapCollections.this.getValueAt(j, 1);
        i += ((object1 == null) ? 0 : object1.hashCode()) ^ ((object2 == null) ? 0 : object2.hashCode());
      } 
      return i;
    }
    
    public boolean isEmpty() {
      return (MapCollections.this.size2() == 0);
    }
    
    public Iterator<Map.Entry<K, V>> iterator() {
      return new EntryIterator();
    }
    
    public boolean remove(Object param1Object) {
      throw new UnsupportedOperationException();
    }
    
    public boolean removeAll(Collection<?> param1Collection) {
      throw new UnsupportedOperationException();
    }
    
    public boolean retainAll(Collection<?> param1Collection) {
      throw new UnsupportedOperationException();
    }
    
    public int size() {
      return MapCollections.this.size2();
    }
    
    public Object[] toArray() {
      throw new UnsupportedOperationException();
    }
    
    public <T> T[] toArray(T[] param1ArrayOfT) {
      throw new UnsupportedOperationException();
    }
  }
  
  /**
   * The iterator is itself the entry that next returns, so that entry always shows whatever index
   * the iterator is at and cannot be kept after advancing. Accessors throw IllegalStateException
   * before the first next and after remove.
   */
  public final class EntryIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
    public int index;
    
    public int endIndex;
    
    public boolean entryValid = false;
    
    /**
     * index starts one before the first entry and endIndex is the last index. With no entries both
     * are -1, so hasNext is false.
     */
    EntryIterator() {
      this.index = -1;
      this.endIndex = MapCollections.this.size2() - 1;
    }
    
    public Map.Entry<K, V> next() {
      if (!hasNext())
        throw new NoSuchElementException(); 
      this.index++;
      this.entryValid = true;
      return this;
    }
    
    public boolean equals(Object param1Object) {
      if (!this.entryValid)
        throw new IllegalStateException("This container does not support retaining Map.Entry objects"); 
      if (!(param1Object instanceof Map.Entry))
        return false; 
      Map.Entry entry = (Map.Entry)param1Object;
      return (ObjectsCompat.equals(entry.getKey(), MapCollections.this.getValueAt(this.index, 0)) && ObjectsCompat.equals(entry.getValue(), MapCollections.this.getValueAt(this.index, 1)));
    }
    
    public K getKey() {
      if (!this.entryValid)
        throw new IllegalStateException("This container does not support retaining Map.Entry objects"); 
      return (K)MapCollections.this.getValueAt(this.index, 0);
    }
    
    public V getValue() {
      if (!this.entryValid)
        throw new IllegalStateException("This container does not support retaining Map.Entry objects"); 
      return (V)MapCollections.this.getValueAt(this.index, 1);
    }
    
    public boolean hasNext() {
      return (this.index < this.endIndex);
    }
    
    public int hashCode() {
      if (!this.entryValid)
        throw new IllegalStateException("This container does not support retaining Map.Entry objects"); 
      Object object1 = MapCollections.this.getValueAt(this.index, 0);
      Object object2 = MapCollections.this.getValueAt(this.index, 1);
      return ((object1 == null) ? 0 : object1.hashCode()) ^ ((object2 == null) ? 0 : object2.hashCode());
    }
    
    /**
     * Stepping both index and endIndex back makes the next call to next reach the entry that
     * shifted into the removed slot.
     */
    public void remove() {
      if (!this.entryValid)
        throw new IllegalStateException(); 
      MapCollections.this.removeAt(this.index);
      this.index--;
      this.endIndex--;
      this.entryValid = false;
    }
    
    /**
     * Returns whatever setValueAt returns for that index.
     */
    public V setValue(V param1V) {
      if (!this.entryValid)
        throw new IllegalStateException("This container does not support retaining Map.Entry objects"); 
      return (V)MapCollections.this.setValueAt(this.index, param1V);
    }
    
    /**
     * Calls the guarded accessors, so it throws when no entry is current.
     */
    public String toString() {
      return getKey() + "=" + getValue();
    }
  }
}
