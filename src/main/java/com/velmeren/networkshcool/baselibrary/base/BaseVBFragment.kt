package com.velmeren.networkshcool.baselibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.trello.rxlifecycle3.components.support.RxFragment
import java.lang.reflect.ParameterizedType

/**
 * Fragment whose view is the binding of the first type argument of its class, inflated by
 * reflection as in BaseVBActivity. Arguments are read in initArgs; then initView, initData and
 * initListener run once the view exists.
 */
abstract class BaseVBFragment<VB : ViewBinding> : RxFragment() {

    lateinit var binding: VB
        protected set

    lateinit var mContext: Context
        private set

    /** The hosting activity, kept from the attach. */
    var activityContext: FragmentActivity? = null
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        activityContext = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArgs(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(javaClass, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initListener()
    }

    open fun initArgs(bundle: Bundle?) {}

    abstract fun initView()

    abstract fun initData()

    open fun initListener() {}
}

/**
 * Inflates the binding named by the first concrete ViewBinding type argument found on the way up
 * from clazz, through its static inflate(LayoutInflater, ViewGroup, boolean).
 */
internal fun <VB : ViewBinding> inflateBinding(clazz: Class<*>, inflater: LayoutInflater, container: ViewGroup?): VB {
    var type = clazz.genericSuperclass
    while (type != null) {
        if (type is ParameterizedType) {
            val arg = type.actualTypeArguments[0]
            if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) {
                val method = arg.getMethod("inflate", LayoutInflater::class.java,
                    ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                @Suppress("UNCHECKED_CAST")
                return method.invoke(null, inflater, container, false) as VB
            }
            type = (type.rawType as Class<*>).genericSuperclass
        } else {
            type = (type as? Class<*>)?.genericSuperclass
        }
    }
    throw RuntimeException("ViewBinding inflate failed: no binding type on ${clazz.name}")
}
