/*
 * Defines the Dagger component tree that Hilt uses to supply dependencies at each Android
 * lifetime, from the application down to single views. SingletonC is the only root @Component and
 * holds the app-wide modules. Every other component is a @Subcomponent reached through a builder
 * module installed in its parent: SingletonC leads to ActivityRetainedC and ServiceC.
 * ActivityRetainedC leads to ActivityC and ViewModelC, ActivityC leads to FragmentC and ViewC, and
 * FragmentC leads to ViewWithFragmentC. Hilt's component managers reach those builders through the
 * entry-point interfaces each component implements.
 */
package com.zalvazo.app;

import com.zalvazo.app.di.DataStoreModule;
import com.zalvazo.app.di.DatabaseModule;
import com.zalvazo.app.di.DispatcherModule;
import com.zalvazo.app.di.NotifyModule;
import com.zalvazo.app.di.RepositoryModule;
import com.zalvazo.app.di.TimeModule;
import com.zalvazo.app.notify.BootReceiver_GeneratedInjector;
import com.zalvazo.app.notify.PurgeReceiver_GeneratedInjector;
import com.zalvazo.app.notify.ReminderReceiver_GeneratedInjector;
import com.zalvazo.app.ui.archive.ArchiveViewModel_HiltModules;
import com.zalvazo.app.ui.audio.AudioRecordViewModel_HiltModules;
import com.zalvazo.app.ui.components.DrawerHostViewModel_HiltModules;
import com.zalvazo.app.ui.drawing.DrawingViewModel_HiltModules;
import com.zalvazo.app.ui.editor.EditorViewModel_HiltModules;
import com.zalvazo.app.ui.home.HomeViewModel_HiltModules;
import com.zalvazo.app.ui.labels.LabelsViewModel_HiltModules;
import com.zalvazo.app.ui.reminders.RemindersViewModel_HiltModules;
import com.zalvazo.app.ui.search.SearchViewModel_HiltModules;
import com.zalvazo.app.ui.settings.SettingsViewModel_HiltModules;
import com.zalvazo.app.ui.trash.TrashViewModel_HiltModules;
import com.zalvazo.app.ui.viewer.MediaViewerViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Namespace only: each nested type is a component or module, and the private constructor below
 * stops anyone creating an instance of the holder itself.
 */
public final class NotApp_HiltComponents {
    private NotApp_HiltComponents() {
    }

    /**
     * Views created inside a fragment get their dependencies here; FragmentC is its only parent,
     * through ViewWithFragmentCBuilderModule, so it can see fragment-scoped bindings that ViewC
     * cannot.
     */
    @Subcomponent
    @ViewScoped
    public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        /**
         * Hilt's ViewComponentManager asks FragmentC for this builder, via the entry point
         * FragmentC implements, when a view's context comes from a fragment.
         */
        @Subcomponent.Builder
        interface Builder extends ViewWithFragmentComponentBuilder {
        }
    }

    /**
     * The entry points let the fragment read default view model factories and obtain the
     * ViewWithFragmentC builder for its views; installing ViewWithFragmentCBuilderModule is what
     * makes that builder available here.
     */
    @Subcomponent(
            modules = ViewWithFragmentCBuilderModule.class
    )
    @FragmentScoped
    public static abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends FragmentComponentBuilder {
        }
    }

    @Subcomponent
    @ViewScoped
    public static abstract class ViewC implements ViewComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * Each of the twelve view models here is installed through its BindsModule, and each also has
     * its KeyModule in ActivityRetainedC; a view model added to one list without the other is only
     * half registered. HiltViewModelFactory reads the view model bindings through the
     * ViewModelFactoriesEntryPoint this class implements.
     */
    @Subcomponent(
            modules = {
                    ArchiveViewModel_HiltModules.BindsModule.class,
                    AudioRecordViewModel_HiltModules.BindsModule.class,
                    DrawerHostViewModel_HiltModules.BindsModule.class,
                    DrawingViewModel_HiltModules.BindsModule.class,
                    EditorViewModel_HiltModules.BindsModule.class,
                    HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
                    HomeViewModel_HiltModules.BindsModule.class,
                    LabelsViewModel_HiltModules.BindsModule.class,
                    MediaViewerViewModel_HiltModules.BindsModule.class,
                    RemindersViewModel_HiltModules.BindsModule.class,
                    SearchViewModel_HiltModules.BindsModule.class,
                    SettingsViewModel_HiltModules.BindsModule.class,
                    TrashViewModel_HiltModules.BindsModule.class
            }
    )
    @ViewModelScoped
    public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * MainActivity is injected from this component because it implements
     * MainActivity_GeneratedInjector. FragmentCBuilderModule and ViewCBuilderModule make the
     * fragment and view builders reachable through the two builder entry points. The activity
     * modules provide the activity itself and its default view model factories.
     */
    @Subcomponent(
            modules = {
                    HiltWrapper_ActivityModule.class,
                    HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
                    FragmentCBuilderModule.class,
                    ViewCBuilderModule.class
            }
    )
    @ActivityScoped
    public static abstract class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityComponentBuilder {
        }
    }

    /**
     * Installed under SingletonC and above ActivityC, this component holds the view model key
     * modules and the SavedStateHandle and lifecycle modules. ViewModelCBuilderModule makes each
     * ViewModelC a child of this component rather than of ActivityC. ActivityComponentManager
     * builds ActivityC through the builder entry point this class implements.
     */
    @Subcomponent(
            modules = {
                    ArchiveViewModel_HiltModules.KeyModule.class,
                    AudioRecordViewModel_HiltModules.KeyModule.class,
                    DrawerHostViewModel_HiltModules.KeyModule.class,
                    DrawingViewModel_HiltModules.KeyModule.class,
                    EditorViewModel_HiltModules.KeyModule.class,
                    HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
                    HiltWrapper_ActivitySavedStateHandleModule.class,
                    HomeViewModel_HiltModules.KeyModule.class,
                    LabelsViewModel_HiltModules.KeyModule.class,
                    MediaViewerViewModel_HiltModules.KeyModule.class,
                    ActivityCBuilderModule.class,
                    ViewModelCBuilderModule.class,
                    RemindersViewModel_HiltModules.KeyModule.class,
                    SearchViewModel_HiltModules.KeyModule.class,
                    SettingsViewModel_HiltModules.KeyModule.class,
                    TrashViewModel_HiltModules.KeyModule.class
            }
    )
    @ActivityRetainedScoped
    public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    @Subcomponent
    @ServiceScoped
    public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
        @Subcomponent.Builder
        interface Builder extends ServiceComponentBuilder {
        }
    }

    /**
     * Application-scoped bindings come from these modules: data store, database, dispatchers,
     * notifications, repositories and time, plus the application context and the fragment context
     * fix flag.
     */
    @Component(
            modules = {
                    ApplicationContextModule.class,
                    DataStoreModule.class,
                    DatabaseModule.class,
                    DispatcherModule.class,
                    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
                    ActivityRetainedCBuilderModule.class,
                    ServiceCBuilderModule.class,
                    NotifyModule.class,
                    RepositoryModule.class,
                    TimeModule.class
            }
    )
    @Singleton
    public static abstract class SingletonC implements NotApp_GeneratedInjector, BootReceiver_GeneratedInjector, PurgeReceiver_GeneratedInjector, ReminderReceiver_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }

    @dagger.Module(
            subcomponents = ViewWithFragmentC.class
    )
    static interface ViewWithFragmentCBuilderModule {
        /**
         * Lets code that asks for the generic ViewWithFragmentComponentBuilder receive
         * ViewWithFragmentC.Builder.
         */
        @Binds
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    @dagger.Module(
            subcomponents = FragmentC.class
    )
    static interface FragmentCBuilderModule {
        /**
         * Binding installed in ActivityC, so fragments are always built as children of an activity
         * component.
         */
        @Binds
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    @dagger.Module(
            subcomponents = ViewC.class
    )
    static interface ViewCBuilderModule {
        /**
         * Binding installed in ActivityC, giving views with an activity context their ViewC
         * builder.
         */
        @Binds
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    @dagger.Module(
            subcomponents = ViewModelC.class
    )
    static interface ViewModelCBuilderModule {
        /**
         * Binding installed in ActivityRetainedC, not ActivityC, so view model components come
         * from the retained component.
         */
        @Binds
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    @dagger.Module(
            subcomponents = ActivityC.class
    )
    static interface ActivityCBuilderModule {
        /**
         * Binding installed in ActivityRetainedC, so each ActivityC is created beneath a retained
         * component.
         */
        @Binds
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    @dagger.Module(
            subcomponents = ActivityRetainedC.class
    )
    static interface ActivityRetainedCBuilderModule {
        /**
         * Binding installed in the root SingletonC; it is the only route from the application into
         * the activity side of the tree.
         */
        @Binds
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    @dagger.Module(
            subcomponents = ServiceC.class
    )
    static interface ServiceCBuilderModule {
        /**
         * Binding installed in SingletonC, so ServiceC sits directly under the application
         * component.
         */
        @Binds
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }
}
