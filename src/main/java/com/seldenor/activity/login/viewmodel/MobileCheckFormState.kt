/*
 * What AuthCodeViewModel.mobileCheckState carries: the result of the init fetch that follows a
 * checked code (an ApiResult), under the name the view model declares it by.
 */
package com.seldenor.activity.login.viewmodel

import unnamed.ApiResult

typealias MobileCheckFormState = ApiResult<*>
