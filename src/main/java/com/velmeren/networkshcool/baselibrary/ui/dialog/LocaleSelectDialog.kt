/*
 * Shows a bottom sheet listing eleven languages and saves whichever one the user taps as the
 * translation language through MultiLanguageUtil. initData builds the adapter once.
 * getSupportLocale then refills the locales list with name and code pairs, setDefault swaps a
 * saved language that matches none of them for English, and the adapter is told to redraw. onStart
 * sizes the window as a dimmed sheet three fifths of the screen tall.
 */
package com.velmeren.networkshcool.baselibrary.ui.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velmeren.networkshcool.baselibrary.R
import com.velmeren.networkshcool.baselibrary.base.BaseDialogFragment
import com.velmeren.networkshcool.baselibrary.databinding.DialogLocaleSelectBinding
import com.velmeren.networkshcool.baselibrary.entity.LocaleEntity
import com.velmeren.networkshcool.baselibrary.ui.adapter.LocaleSelectAdapter
import com.velmeren.networkshcool.baselibrary.ui.adapter.MKBaseAdapter
import com.velmeren.networkshcool.baselibrary.utils.MultiLanguageUtil
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils
import java.util.Locale

class LocaleSelectDialog:BaseDialogFragment<DialogLocaleSelectBinding>() {

    /**
     * Created on the first initData only; it stays null if the fragment has no context then, and
     * later calls reach it only through ?.
     */
    private var adapter:LocaleSelectAdapter?=null
    /**
     * Cleared and refilled in place rather than replaced, so it stays the object handed to the
     * adapter; click positions index into it.
     */
    private var locales:ArrayList<LocaleEntity> = ArrayList()

    override fun onStart() {
        super.onStart()
        canceledOutSide(true)
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.dimAmount = 0.5f
        lp.gravity = Gravity.BOTTOM
        // Multiplies before dividing so integer math loses less: a 2000 px tall screen gives 2000
        // * 3 / 5 = 1200 px.
        lp.height =  ScreenUtils.getInstance().getScreenHeight(context) * 3 / 5 //屏幕高度的3/5
        lp.width = ScreenUtils.getInstance().getScreenWidth(context) //屏幕宽度
        window.attributes = lp
    }


    override fun initData() {
        if(adapter==null){
            adapter = context?.let { LocaleSelectAdapter(it,locales, R.layout.item_locale_select) }
            adapter?.setOnItemClickListener(object : MKBaseAdapter.OnItemClickListener{
                override fun onItemClick(v: View, position: Int) {
                    // The tapped code is saved at once and every row is redrawn; the dialog stays
                    // open, so the choice can be changed again.
                    val localeEntity = locales[position]
                    MultiLanguageUtil.getInstance().saveTransLanguage(localeEntity.locale)
                    adapter?.notifyDataSetChanged()
                }
            })
            binding.rvLocale.adapter = adapter
        }
        getSupportLocale()
    }

    override fun initView() {
        binding.rvLocale.layoutManager = LinearLayoutManager(context)
    }

    private fun getSupportLocale(){
        locales.clear()
        val chineseSimple = getString(R.string.lang_zh_cn_desc)
        val chineseSimpleCode = formatLanguage(Locale.CHINESE.toString())
        locales.add(LocaleEntity(chineseSimple,chineseSimpleCode))
        val chineseTraditional = getString(R.string.lang_zh_tw_desc)
        // Locale.TRADITIONAL_CHINESE prints as zh_TW, which formatLanguage turns into zh-tw;
        // Locale.ENGLISH gives just en.
        val chineseTraditionalCode = formatLanguage(Locale.TRADITIONAL_CHINESE.toString())
        locales.add(LocaleEntity(chineseTraditional,chineseTraditionalCode))
        val english = getString(R.string.lang_en_desc)
        val englishCode = formatLanguage(Locale.ENGLISH.toString())
        locales.add(LocaleEntity(english,englishCode))
        val french = getString(R.string.lang_french_desc)
        val frenchCode = formatLanguage(Locale.FRENCH.toString())
        locales.add(LocaleEntity(french,frenchCode))
        val german = getString(R.string.german)
        val germanCode = formatLanguage(Locale.GERMAN.toString())
        locales.add(LocaleEntity(german,germanCode))
        val indonesia = getString(R.string.lang_indonesia_desc)
        // Literal codes here are already in the lowercase form that formatLanguage produces.
        locales.add(LocaleEntity(indonesia,"id"))
        val japanese = getString(R.string.lang_japanese_desc)
        val japaneseCode = formatLanguage(Locale.JAPANESE.toString())
        locales.add(LocaleEntity(japanese,japaneseCode))
        val korean = getString(R.string.lang_korean_desc)
        val koreanCode = formatLanguage(Locale.KOREAN.toString())
        locales.add(LocaleEntity(korean,koreanCode))
        val portuguese = getString(R.string.portuguese)
        locales.add(LocaleEntity(portuguese,"pt"))
        val russian = getString(R.string.russian)
        locales.add(LocaleEntity(russian,"ru"))
        val spanish = getString(R.string.lang_spanish_desc)
        locales.add(LocaleEntity(spanish,"es"))
        // Runs after the whole list is built so every entry is checked, and before the redraw so
        // the rows are drawn after any fallback is saved.
        setDefault()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Turns a Java locale string into the lowercase, hyphenated form stored as the language, e.g.
     * zh_TW becomes zh-tw.
     */
    private fun formatLanguage(localLanguage: String): String{
        return localLanguage.replace("_","-").lowercase()
    }

    /**
     * A saved value equal to no entry, including a null one, is overwritten with en; a matching
     * value is left as it is.
     */
    private fun setDefault(){
        val currentLanguage = MultiLanguageUtil.getInstance().getTransLanguage()
        var isUsedEnglish = true
        for(locale in locales){
            if(TextUtils.equals(locale.locale,currentLanguage)){
                isUsedEnglish = false
            }
        }
        if(isUsedEnglish){
            MultiLanguageUtil.getInstance().saveTransLanguage(formatLanguage(Locale.ENGLISH.toString()))
        }
    }

}
