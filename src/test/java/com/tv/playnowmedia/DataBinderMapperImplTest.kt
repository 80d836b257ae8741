/*
 * Checks the generated data-binding lookup under Robolectric. Inflating through the binding
 * classes must reach layouts of both the phone package and this package, and the bound fields must
 * be the same views that findViewById returns. The mapper instance is also called directly with a
 * dialog view, to check its lookups by layout id, by tag string and by binding id, and what it
 * does with layouts it does not handle.
 */
package com.tv.playnowmedia

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.seldara.wwiitv.channel.databinding.ActivityMobileSignInBinding
import com.seldara.wwiitv.channel.databinding.ActivityMobileSignInBindingImpl
import com.tv.playnowmedia.databinding.CustomAlertDialogBindingImpl
import com.tv.playnowmedia.databinding.FragmentAccountBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    /**
     * The app theme is wrapped around the application context so that layouts reading theme
     * attributes can inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_PlayNowMedia)
    private val inflater = LayoutInflater.from(context)
    private val mapper = DataBinderMapperImpl()

    @Test
    fun inflateGoesThroughTheMappersOfBothModules() {
        val phone = ActivityMobileSignInBinding.inflate(inflater)
        assertTrue(phone is ActivityMobileSignInBindingImpl)
        assertSame(phone.root.findViewById(R.id.edtEmail), phone.edtEmail)

        val parent = FrameLayout(context)
        // The parent is passed with attachToParent false, so the view is not added to it; the zero
        // child count checks this.
        val tv = FragmentAccountBinding.inflate(inflater, parent, false)
        assertSame(tv.root.findViewById(R.id.switchOnOff), tv.switchOnOff)
        assertEquals(0, parent.childCount)
    }

    @Test
    fun mapperAnswersForItsOwnLayoutsOnly() {
        val dialog = inflater.inflate(R.layout.custom_alert_dialog, null)
        assertTrue(mapper.getDataBinder(null, dialog, R.layout.custom_alert_dialog) is CustomAlertDialogBindingImpl)
        // A layout id from the other package gives null rather than an error.
        assertNull(mapper.getDataBinder(null, dialog, R.layout.activity_mobile_sign_in))
        assertEquals(R.layout.custom_alert_dialog, mapper.getLayoutId("layout/custom_alert_dialog_0"))
        // An unknown tag maps to 0 instead of throwing.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
        assertEquals("videoData", mapper.convertBrIdToString(3))
        assertNull(mapper.convertBrIdToString(9))
        // Unlike the foreign layout above, the dialog view given with R.layout.activity_landing
        // must make the mapper throw IllegalArgumentException, which runCatching captures.
        val error = runCatching { mapper.getDataBinder(null, dialog, R.layout.activity_landing) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }
}
