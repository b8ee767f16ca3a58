package com.solvalio.ipacca.app;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.solvalio.ipacca.app.viewmodels.GreetingViewModel;

import retrofit2.Retrofit;

/**
 * Always returns a GreetingViewModel built on the shared Retrofit client, whatever class is asked for.
 */
public class GreetingViewModelFactory implements ViewModelProvider.Factory {

    private Retrofit retrofit;

    public GreetingViewModelFactory(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Unchecked cast: asking for any other ViewModel class fails with ClassCastException at
        // the caller.
        return (T) createViewModel(modelClass);
    }

    public GreetingViewModel createViewModel(Class<?> viewModel) {
        return new GreetingViewModel(retrofit);
    }

}
