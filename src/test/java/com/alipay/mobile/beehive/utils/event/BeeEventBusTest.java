package com.alipay.mobile.beehive.utils.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The player's event bus: listeners get the events of the types they registered for. */
@RunWith(RobolectricTestRunner.class)
public class BeeEventBusTest {

    @Test
    public void aListenerForTypesGetsThoseAndOneWithoutTypesGetsAll() {
        BeeEventBus bus = new BeeEventBus();
        List<String> paused = new ArrayList<>();
        List<String> all = new ArrayList<>();
        bus.addListener(Collections.singletonList("beebus://playerinfo/player_paused"), event -> paused.add(event.type));
        bus.addListener(new ArrayList<>(), event -> all.add(event.type));

        bus.postEvent(new PlayerEvent("beebus://playerinfo/player_playing"));
        bus.postEvent(new PlayerEvent("beebus://playerinfo/player_paused"));

        assertEquals(Collections.singletonList("beebus://playerinfo/player_paused"), paused);
        assertEquals(List.of("beebus://playerinfo/player_playing", "beebus://playerinfo/player_paused"), all);
    }
}
