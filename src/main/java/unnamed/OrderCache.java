package unnamed;

import com.telsalia.ilife.common.service.entities.SimpleOrderEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory list of the user's current (unfinished) car orders, newest first.
 */
public class OrderCache {

    private static final OrderCache INSTANCE = new OrderCache();

    private ArrayList<SimpleOrderEntity> orderList;

    public static OrderCache getInstance() {
        return INSTANCE;
    }

    public synchronized ArrayList<SimpleOrderEntity> getOrderList() {
        return orderList == null ? null : new ArrayList<>(orderList);
    }

    public synchronized void setOrderList(List<SimpleOrderEntity> orders) {
        orderList = orders == null ? null : new ArrayList<>(orders);
    }
}
