/*
 * Tells Dagger which class to build when an interface is asked for: AppApiHelper for ApiHelper,
 * and MainPresenter for MainMvpPresenter.
 */
package com.quadabex.bmrir;

import com.quadabex.bmrir.a.network.ApiHelper;
import com.quadabex.bmrir.a.network.AppApiHelper;
import com.quadabex.bmrir.e.MainMvpPresenter;
import com.quadabex.bmrir.e.MainMvpView;
import com.quadabex.bmrir.e.MainPresenter;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AppModule {

    @Binds
    abstract ApiHelper bindApiHelper(AppApiHelper appApiHelper);

    /**
     * Only the MainMvpView type argument is bound, so an injection point must ask for exactly
     * MainMvpPresenter<MainMvpView>.
     */
    @Binds
    abstract MainMvpPresenter<MainMvpView> bindMainPresenter(MainPresenter<MainMvpView> presenter);
}
