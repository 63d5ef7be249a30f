/*
 * Forwards changes of one stored preference into a flow. Registered on SharedPreferences, it
 * reacts only to the "last_tick_ms" key, reads that long back from HeartbeatStore's preferences,
 * with 0 if it is absent, and emits it through tickFlow, which must also be a FlowSink.
 */
package app.alerts3;

import android.content.SharedPreferences;

import flow.FlowOwner;

import flow.FlowSink;

public final class TickPreferenceListener implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
   public final FlowOwner tickFlow;
   public final HeartbeatStore store;

   public TickPreferenceListener(FlowOwner tickFlow, HeartbeatStore store) {
      this.tickFlow = tickFlow;
      this.store = store;
   }

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      // A null key is ignored; the integer hash comparison is a quick filter, and equals then
      // confirms the exact key before the read and emit.
      if (key != null && key.hashCode() == -749853985 && key.equals("last_tick_ms")) {
         ((FlowSink)this.tickFlow).emit(this.store.preferences.getLong("last_tick_ms", 0L));
      }

   }
}
