package com.ellenor.clear.onekey.app

import com.ellenor.clear.onekey.repository.FeedbackkRepository
import com.ellenor.clear.onekey.repository.MainkRepository
import com.ellenor.clear.onekey.repository.datasource.RemotekDataSource
import com.ellenor.clear.onekey.vm.FeedbackViewModel
import com.ellenor.clear.onekey.vm.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { RemotekDataSource() }
    single { MainkRepository(get()) }
    single { FeedbackkRepository(get()) }
    viewModel { MainViewModel(get()) }
    viewModel { FeedbackViewModel(get()) }
}
