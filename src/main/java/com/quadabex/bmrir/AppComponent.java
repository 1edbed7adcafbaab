/*
 * Dagger builds DaggerAppComponent from this interface; getDataManager returns the single
 * DataManager, and inject fills MainActivity's @Inject fields.
 */
package com.quadabex.bmrir;

import com.quadabex.bmrir.e.MainActivity;

import dagger.Component;

import javax.inject.Singleton;

/** The app's object graph, made once by MyApp. */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    DataManager getDataManager();

    void inject(MainActivity activity);
}
