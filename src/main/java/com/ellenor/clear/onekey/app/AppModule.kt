/*
 * Koin wiring: one shared RemoteDataSource feeds both single repositories, and each ViewModel gets
 * its repository through get().
 */
package com.ellenor.clear.onekey.app

import com.ellenor.clear.onekey.repository.FeedbackRepository
import com.ellenor.clear.onekey.repository.MainRepository
import com.ellenor.clear.onekey.repository.datasource.RemoteDataSource
import com.ellenor.clear.onekey.vm.FeedbackViewModel
import com.ellenor.clear.onekey.vm.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { RemoteDataSource() }
    single { MainRepository(get()) }
    single { FeedbackRepository(get()) }
    // viewModel follows the Android ViewModel lifecycle, unlike the singles above.
    viewModel { MainViewModel(get()) }
    viewModel { FeedbackViewModel(get()) }
}
