package app.di;

import app.entry.ComponentEntryPoint;
import app.widget.UpdaterEntryPoint;
import app.widget.WidgetEntryPoint;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt base for the application-wide component; beyond the standard entry points it also
 * implements CairnAppGeneratedInjector, ComponentEntryPoint, WidgetEntryPoint and UpdaterEntryPoint.
 */
public abstract class SingletonComponentBase implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
        GeneratedComponent, CairnAppGeneratedInjector, ComponentEntryPoint, WidgetEntryPoint, UpdaterEntryPoint {}
