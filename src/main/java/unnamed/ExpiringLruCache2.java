/*
 * Keeps WifiAccessPoint values by string key in a HashMap whose nodes also form a doubly linked
 * list, ordered from least recently used at head to most recent at tail. put and get both run
 * evictOldest first and then move the node they use to the tail, and each node removed from the
 * list is dropped from the map by its key. Eviction depends on the age of the whole cache,
 * measured from construction: only after a day does it trim nodes from the head until at most
 * maxSize remain.
 */
package unnamed;

import java.util.HashMap;

// 带时效性的LRU缓存（底层数据结构）
public class ExpiringLruCache2 {
    public CacheNode head;
    public CacheNode tail;
    public HashMap<String, CacheNode> cache;
    public int maxSize;
    public long createdTime;

    // 仿LinkedHashMap实现LRU存储，有最大容量和缓存时间限制
    public ExpiringLruCache2() {
        head = null;
        tail = null;
        maxSize = 10000;
        createdTime = System.currentTimeMillis();
        cache = new HashMap<String, CacheNode>();
    }

    /**
     * Links the node after the current tail; on an empty list the node becomes both head and tail.
     */
    public final void addToTail(CacheNode node) {
        try {
            if (tail != null) {
                tail.next = node;
                node.prev = tail;
                node.next = null;
            }
            tail = node;
            if (head == null) {
                head = node;
            }
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
    }

    /**
     * Unlinks the node by moving the tail or head pointer when it sits at an end, or by bridging
     * its neighbours otherwise, and returns its key so the caller can drop the map entry.
     */
    public final String removeNode(CacheNode node) {
        try {
            if (node == tail) {
                tail = tail.prev;
            } else if (node == head) {
                head = head.next;
            } else {
                node.prev.next = node.next;
                node.next.prev = node.prev;
            }
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
        return node.key;
    }

    // 将指定节点悬到队尾，即更新最近一次被读取的记录
    public final void touch(CacheNode oldNode) {
        try {
            if (oldNode == tail) {
                return;
            }
            // Example: with A, B, C from head to tail, touching A leaves B, C, A.
            removeNode(oldNode);
            addToTail(oldNode);
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
    }

    public void put(String key, WifiAccessPoint value) {
        try {
            evictOldest();
            CacheNode keyNode = cache.get(key);
            if (keyNode == null) {
                CacheNode newNode = new CacheNode(key, value);
                addToTail(newNode);
                cache.put(key, newNode);
            } else {
                keyNode.value = value;
                touch(keyNode);
            }
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
    }

    // 有效性检查（未超时），否则释放旧数据
    public final void evictOldest() {
        try {
            if (!isValid()) {
                while (this.cache.size() > this.maxSize) { // 移除最不常用的
                    String objKey = removeNode(head);
                    this.cache.remove(objKey);
                }
            }
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
    }

    public WifiAccessPoint get(String key) {
        CacheNode keyNode = null;
        try {
            if (cache == null) {
                return null;
            }
            evictOldest();
            keyNode = cache.get(key);
            if (keyNode == null) {
                return null;
            }
            touch(keyNode);
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
        return keyNode.value;
    }

    // 缓存有效性判定
    public final boolean isValid() {
        boolean valid = true;
        try {
             long now = System.currentTimeMillis();
             // A zero createdTime counts as never expiring.
             if (createdTime == 0) {
                 return true;
             }
             if (now - createdTime >= 86400000L) { // 默认缓存1天
                 valid = false;
             }
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
        return valid;
    }
}
