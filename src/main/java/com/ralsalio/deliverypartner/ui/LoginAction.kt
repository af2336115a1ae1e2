/*
 * Function object that passes a username and password straight to the view model's login.
 */
package com.ralsalio.deliverypartner.ui

import com.ralsalio.deliverypartner.AppViewModel

private class LoginAction(private val viewModel: AppViewModel) : (String, String) -> Unit {
    override fun invoke(username: String, password: String) = viewModel.login(username, password)
}
