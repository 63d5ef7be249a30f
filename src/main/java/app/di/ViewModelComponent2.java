/*
 * Holds one ComponentProvider per view model and exposes them to Hilt as a map keyed by fully
 * qualified class name. Each provider is created with this component and a fixed index, and
 * ComponentProvider.get switches on that index to decide which class to build. The field, its
 * index and its map key must therefore stay in step. The SavedStateHandle passed in is kept so
 * that providers can hand it to the view models that take one.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import java.util.Collections;
import java.util.Map;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

public final class ViewModelComponent2 extends ViewModelComponentBase {
   /**
    * The same handle reference goes to each view model built here that takes one.
    */
   public final SavedStateHandle owner;
   public final ComponentProvider alertsViewModel;
   public final ComponentProvider alertsViewModel2;
   public final ComponentProvider timerViewModel;
   public final ComponentProvider indicatorViewModel;
   public final ComponentProvider cycleViewModel;
   public final ComponentProvider emailVerifyViewModel;
   public final ComponentProvider storeViewModel;
   public final ComponentProvider settingsViewModel;
   public final ComponentProvider networkViewModel;
   public final ComponentProvider stackSelectionController;
   public final ComponentProvider passcodeViewModel;
   public final ComponentProvider stackViewModel;
   public final ComponentProvider todayViewModel;
   public final ComponentProvider proxyViewModel;
   public final ComponentProvider watchViewModel;
   public final ComponentProvider widgetConfigViewModel;
   public final ComponentProvider widgetViewModel;

   public ViewModelComponent2(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle owner) {
      super();
      this.owner = owner;
      // Indices 0 to 16 must match the cases of ComponentProvider.get. For example, index 3 builds
      // IndicatorViewModel, so swapping two indices would return the wrong class under a key.
      this.alertsViewModel = new ComponentProvider(applicationComponent, this, 0);
      this.alertsViewModel2 = new ComponentProvider(applicationComponent, this, 1);
      this.timerViewModel = new ComponentProvider(applicationComponent, this, 2);
      this.indicatorViewModel = new ComponentProvider(applicationComponent, this, 3);
      this.cycleViewModel = new ComponentProvider(applicationComponent, this, 4);
      this.emailVerifyViewModel = new ComponentProvider(applicationComponent, this, 5);
      this.storeViewModel = new ComponentProvider(applicationComponent, this, 6);
      this.settingsViewModel = new ComponentProvider(applicationComponent, this, 7);
      this.networkViewModel = new ComponentProvider(applicationComponent, this, 8);
      this.stackSelectionController = new ComponentProvider(applicationComponent, this, 9);
      this.passcodeViewModel = new ComponentProvider(applicationComponent, this, 10);
      this.stackViewModel = new ComponentProvider(applicationComponent, this, 11);
      this.todayViewModel = new ComponentProvider(applicationComponent, this, 12);
      this.proxyViewModel = new ComponentProvider(applicationComponent, this, 13);
      this.watchViewModel = new ComponentProvider(applicationComponent, this, 14);
      this.widgetConfigViewModel = new ComponentProvider(applicationComponent, this, 15);
      this.widgetViewModel = new ComponentProvider(applicationComponent, this, 16);
   }

   @Override
   public final Map getHiltViewModelAssistedMap() {
      // Returns an empty map, so no entry is offered for assisted creation.
      return Collections.emptyMap();
   }

   @Override
   public final Map getHiltViewModelMap() {
      // Sized for the 17 entries added below; each new provider needs both a field and an entry
      // here.
      MapBuilder builder = MapBuilder.newMapBuilder(17);
      // Keys are class names as strings; the key for index 9 names a class that ComponentProvider
      // builds by reflection.
      builder.put("app.alerts.ui.AlertsViewModel", this.alertsViewModel);
      builder.put("app.alerts.ui.AlertsViewModel2", this.alertsViewModel2);
      builder.put("app.alerts.TimerViewModel", this.timerViewModel);
      builder.put("app.cycle.IndicatorViewModel", this.indicatorViewModel);
      builder.put("app.cycle.CycleViewModel", this.cycleViewModel);
      builder.put("emailverify.EmailVerifyViewModel", this.emailVerifyViewModel);
      builder.put("app.flow.StoreViewModel", this.storeViewModel);
      builder.put("app.flow.SettingsViewModel", this.settingsViewModel);
      builder.put("app.ui.NetworkViewModel", this.networkViewModel);
      builder.put("app.indicators.StackSelectionController", this.stackSelectionController);
      builder.put("app.flow.PasscodeViewModel", this.passcodeViewModel);
      builder.put("app.wallet.StackViewModel", this.stackViewModel);
      builder.put("app.today.TodayViewModel", this.todayViewModel);
      builder.put("app.flow.ProxyViewModel", this.proxyViewModel);
      builder.put("app.wallet.WatchViewModel", this.watchViewModel);
      builder.put("app.velvadex.WidgetConfigViewModel", this.widgetConfigViewModel);
      builder.put("app.velvadex.WidgetViewModel", this.widgetViewModel);
      Map map = builder.build();
      // A fresh map is built on each call and then wrapped by LazyClassKeyMap.of.
      return LazyClassKeyMap.of(map);
   }
}
