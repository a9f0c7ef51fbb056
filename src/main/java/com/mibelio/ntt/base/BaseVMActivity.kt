/*
 * Lets activities get an activity-scoped ViewModel by type and observe its loading status, tied to
 * the activity's lifecycle.
 */
package com.mibelio.ntt.base

import androidx.lifecycle.ViewModelProvider
import com.mibelio.ntt.BaseActivity

abstract class BaseVMActivity : BaseActivity() {

    protected inline fun <reified VM : BaseViewModel> viewModelOf(): VM {
        // 在android中，用ViewModelProvider工具类去获取某一个ViewModel的实例
        val vm = ViewModelProvider(this).get(VM::class.java)
        bindVmToActivity(vm)
        return vm
    }

    protected fun bindVmToActivity(vm: BaseViewModel) {
        vm.uiStatus.observe(this) {
            // 读取加载状态
            it.showLoading
        }
    }
}
