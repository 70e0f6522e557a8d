package unnamed;

import java.util.HashMap;

/**********************************************************************************************************************
 + Description : 缓存管理类
 ***********************************************************************************************************************/
public class ExpiringLruCache {
    //  缓存的最大条目数。Maximum number of cached entries.
    public int capacity;
    //  双向列表缓存。 Double list of cache
    public CacheNode head = null;
    public CacheNode tail = null;
    // 开始时间，单位为毫秒。Start time, in milliseconds
    public long createdAt;
    //  按照Key快速索引Hash表。 Quick index Hash table by Key
    public HashMap<String, CacheNode> entries;

    public ExpiringLruCache() {
        createdAt = System.currentTimeMillis();
        entries = new HashMap<String, CacheNode>();
    }

    public final void appendNode(final CacheNode node) {
        //  先是双向链表的指针转换。Is the pointer to the two-way linked list is converted。
        try {
            if (tail != null) {
                //  说明不是第一个节点。It is said that not the first node.
                //  尾节点连接到新的节点上。The tail node connected to the new node.
                tail.next = node;
                //  新节点连接到尾上。The new node is connected to the tail。
                node.prev = tail;
                //  新的尾指向空。The new tail refers to an empty。
                node.next = null;
            }
            //  新节点赋值给尾。The new node assignment to the tail。
            tail = node;
            if (head == null) {
                //  说明是第一个节点。Said that the first node。
                head = node;
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public final String unlinkNode(final CacheNode node) {
        //  从双向链表中摘除节点，返回其Key。Unlink the node from the list and return its key.
        try {
            if (node == tail) {
                //  先是双向链表的指针转换。Is the pointer to the two-way linked list is converted。
                tail = tail.prev;
                if (node == head) {
                    head = null;
                }
            } else if (node == head) {
                head = head.next;
                head.prev = null;
            } else {
                node.prev.next = node.next;
                node.next.prev = node.prev;
            }
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        return node.key;
    }

    public final void moveToTail(final CacheNode node) {
        //  把命中的数据移到尾部。Move the hit data to the end
        try {
            if (node == tail) {
                return;
            }
            unlinkNode(node);
            appendNode(node);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public void put(final String key, final WifiAccessPoint value) {
        //  先清理旧数据。Trim old entries first.
        try {
            trimToCapacity();
            CacheNode node = entries.get(key);
            if (node == null) {
                node = new CacheNode(key, value);
                appendNode(node);
                entries.put(key, node);
            } else {
                node.value = value;
                moveToTail(node);
            }
        } catch (final Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        HashMap<String, CacheNode> cacheEntries = entries;
    }

    public final void trimToCapacity() {
        //  缓存过期后，从头部删除最旧的数据直到不超过容量。
        //  Once expired, drop the oldest entries from the head until the capacity is met.
        try {
            if (isValid()) {
                return;
            }
            while (entries.size() > capacity) {
                final String idDeleted = unlinkNode(head);
                entries.remove(idDeleted);
            }
        } catch (final Exception e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public WifiAccessPoint get(final String key) {
        //  使用替换算法。Use the replacement algorithm
        //  如果命中就返回数据，同时把数据移到尾部。If the hits will return data, and move the data to the end
        //  如果没命中就返回NULL Return NULL if no hit
        CacheNode node = null;
        try {
            if (entries == null) {
                return null;
            }
            trimToCapacity();
            node = entries.get(key);
            if (node == null) {
                return null;
            }
            moveToTail(node);
        } catch (Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        return node.value;
    }

    public final boolean isValid() {
        final boolean valid = true;
        try {
            final long millisecondsNow = System.currentTimeMillis();
            // 默认3天。默认24*3*60*60*1000=259200000。
            //  Default 3 days. Default 24 * 3 * 60 * 60 * 1000 = 259200000  .
            final long expiredPeriod = 3 * 24 * 60 * 60 * 1000L;
            if (createdAt == 0) {
                return true;
            }
            return millisecondsNow - createdAt < expiredPeriod;
        } catch (final Exception e) {
            ErrorReporter.getInstance().report(e);
        }
        return valid;
    }
}
