package com.solvalio.ipacca.app;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.solvalio.ipacca.app.viewmodels.ReportViewModel;

import retrofit2.Retrofit;

/**
 * Always returns a ReportViewModel over the given Retrofit client, whatever class is asked for.
 */
public class ReportViewModelFactory implements ViewModelProvider.Factory {

    private Retrofit retrofit;

    /**
     * Package-private, so it is built only within this package, through
     * ReportViewModelFactoryProvider.
     */
    ReportViewModelFactory(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Unchecked cast: asking for any other ViewModel class fails with ClassCastException at
        // the caller.
        return (T) createViewModel(modelClass);
    }

    public ReportViewModel createViewModel(Class<?> viewModel) {
        return new ReportViewModel(retrofit);
    }

}
