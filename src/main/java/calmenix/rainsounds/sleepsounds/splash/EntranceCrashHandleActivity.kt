/*
 * Shows a localized, non-cancellable error dialog as soon as this activity is created. onCreate
 * sets the layout, then picks a title, message and two button labels based on the language of
 * LanguageLocales.currentLocale. It stores them in four shared string fields and only then calls
 * showErrorDialog, which reads those fields. The dialog's buttons, key events and dismissal go to
 * four listener objects, each built with this activity. If building or showing the dialog throws,
 * the chosen message appears as a long Toast instead.
 */
package calmenix.rainsounds.sleepsounds.splash

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.listeners.BackKeyFinishListener
import app.listeners.DismissFinishListener
import app.listeners.FeedbackEmailListener
import app.listeners.RateAppListener
import java.util.Locale
import locales.LanguageLocales
import calmenix.rainsounds.sleepsounds.R

class EntranceCrashHandleActivity : AppCompatActivity() {

    /**
     * These four fields carry the texts from onCreate to showErrorDialog. They start as empty
     * strings, so a dialog built before onCreate assigns them would have a blank title, message
     * and button labels. Being public vars, they can also be overwritten before a later call.
     */
    var dialogTitle : String = ""
    var message: String = ""
    var positiveLabel: String = ""
    var negativeLabel: String = ""
    @JvmField var defaultTitle = "Resource Not Found"

    /**
     * Builds the dialog from whatever the four text fields hold at call time. Each listener gets
     * this activity as its constructor argument, so the listeners are tied to this screen's
     * lifetime.
     */
    fun showErrorDialog(){
        val builder = AlertDialog.Builder(this)
        // With setCancelable(false), back presses and outside taps do not cancel the dialog. Key
        // events are instead passed to BackKeyFinishListener, and any dismissal runs
        // DismissFinishListener.
        builder.setTitle(dialogTitle)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(positiveLabel, RateAppListener(this))
            .setNegativeButton(negativeLabel, FeedbackEmailListener(this))
            .setOnKeyListener(BackKeyFinishListener(this))
            .setOnDismissListener(DismissFinishListener(this))
        builder.create()
        builder.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first, so the dialog shown afterwards sits on top of this activity's
        // own content.
        setContentView(R.layout.activity_entrance_crash_handle)

        // Pick the dialog texts for the app's current language
        when(LanguageLocales.currentLocale.language){
            (LanguageLocales.english.locale as Locale).language -> {
                // The when checks its branches from top to bottom, and the first branch whose
                // language code equals the current one wins; if two locales share a code, the
                // earlier branch takes it. Each `as Locale` cast throws ClassCastException if that
                // property does not hold a Locale. These casts run outside the try below, so such
                // a failure would end onCreate before any dialog or Toast.
                dialogTitle = "Tip"
                message = "Program corrupted, please reinstall the app from Google Play."
                positiveLabel = "Install"
                negativeLabel = "Feedback"
            }
            (LanguageLocales.arabic.locale as Locale).language -> {
                dialogTitle = "نصيحه"
                message = "البرنامج تالف، يرجى إعادة تثبيت التطبيق من Google Play."
                positiveLabel = "تثبيت"
                negativeLabel = "الملاحظات"
            }

            (LanguageLocales.danish.locale as Locale).language -> {
                dialogTitle = "Tip"
                message = "Program beskadiget, skal du geninstallere App fra Google Play."
                positiveLabel = "Installer"
                negativeLabel = "Feedback"
            }
            (LanguageLocales.german.locale as Locale).language -> {
                dialogTitle = "Tipp"
                message = "Programm beschädigt, bitte installieren Sie die Anwendung von Google Play neu."
                positiveLabel = "Installieren"
                negativeLabel = "Feedback"
            }
            (LanguageLocales.spanish.locale as Locale).language -> {
                dialogTitle = "Consejo"
                message = "Programa dañado, vuelva a instalar la aplicación desde Google Play."
                positiveLabel = "Instalar"
                negativeLabel = "Sugerir"
            }
            (LanguageLocales.persian.locale as Locale).language -> {
                dialogTitle = "توجه"
                message = "برنامه خراب است، لطفا نصب مجدد برنامه از Google Play."
                positiveLabel = "نصب"
                negativeLabel = "\u0628\u0627\u0632\u062e\u0648\u0631\u062f\u06cc"
            }
            (LanguageLocales.french.locale as Locale).language -> {
                dialogTitle = "Astuce"
                message = "Programme corrompu, s'il vous plaît réinstaller l'application à partir de Google Play."
                positiveLabel = "L'installer"
                negativeLabel = "Avis"
            }
            (LanguageLocales.indonesian.locale as Locale).language -> {
                dialogTitle = "Saran"
                message = "Program rusak, silahkan menginstal ulang aplikasi dari Google Play."
                positiveLabel = "Pasang"
                negativeLabel = "Masukan"
            }
            (LanguageLocales.italian.locale as Locale).language -> {
                dialogTitle = "Consiglio"
                message = "Programma corrotto, reinstallare l'app da Google Play."
                positiveLabel = "Installa"
                negativeLabel = "Feedback"
            }
            (LanguageLocales.japanese.locale as Locale).language -> {
                dialogTitle = "ヒント"
                message = "プログラムが破損しています、Google Playからアプリケーションを再インストールしてください。"
                positiveLabel = "インストール"
                negativeLabel = "フィードバック"
            }
            (LanguageLocales.korean.locale as Locale).language -> {
                dialogTitle = "도움말"
                message = "프로그램 손상됨, 구글 플레이에서 응용 프로그램을 다시 설치하십시오."
                positiveLabel = "설치"
                negativeLabel = "의견"
            }
            (LanguageLocales.malay.locale as Locale).language -> {
                dialogTitle = "Tip"
                message = "Program rosak, sila memasang semula aplikasi dari Google Play."
                positiveLabel = "Pasang"
                negativeLabel = "Maklum balas"
            }

            (LanguageLocales.dutch.locale as Locale).language -> {
                dialogTitle = "Tips\u00a0van"
                message = "Programma is beschadigd, neem dan opnieuw installeren van de applicatie van Google Play."
                positiveLabel = "Installeren"
                negativeLabel = "Feedback"
            }
            (LanguageLocales.polish.locale as Locale).language -> {
                dialogTitle = "Porada"
                message = "Program uszkodzony, należy ponownie zainstalować aplikację z Google Play."
                positiveLabel = "Instaluj"
                negativeLabel = "Opinię"
            }
            (LanguageLocales.portuguese.locale as Locale).language -> {
                dialogTitle = "Dica"
                message = "Programa corrompido, reinstale o aplicativo do Google Play."
                positiveLabel = "Instalar"
                negativeLabel = "Opinião"
            }
            (LanguageLocales.romanian.locale as Locale).language -> {
                dialogTitle = "Sfat"
                message = "Program corupt, v\u0103 rug\u0103m s\u0103 reinstala\u021bi App de la Google Play."
                positiveLabel = "Instala\u021bi"
                negativeLabel = "Feedback"
            }

            (LanguageLocales.russian.locale as Locale).language -> {
                dialogTitle = "Советы"
                message = "Программа испорчена, пожалуйста, переустановите приложение из Google Play."
                positiveLabel = "Установить"
                negativeLabel = "Обратная связь"
            }

            (LanguageLocales.swedish.locale as Locale).language -> {
                dialogTitle = "Tips"
                message = "Program skadat, vänligen installera programmet från Google Play."
                positiveLabel = "Installera"
                negativeLabel = "Feedback"
            }

            (LanguageLocales.thai.locale as Locale).language -> {
                dialogTitle = "คำแนะน"
                message = "โปรแกรมเสียหาย โปรดติดตั้งโปรแกรมจาก Google Play"
                positiveLabel = "ติดตั้ง"
                negativeLabel = "คำติชม"
            }
            (LanguageLocales.turkish.locale as Locale).language -> {
                dialogTitle = "İpucu"
                message = "Program bozuk, lütfen Google Play'den uygulamayı tekrar yükleyin."
                positiveLabel = "Yükle"
                negativeLabel = "Geri bildirim"
            }
            (LanguageLocales.ukrainian.locale as Locale).language -> {
                dialogTitle = "Порада"
                message = "Програму пошкоджено, будь ласка, перевстановіть додаток з Google Play."
                positiveLabel = "Встановіть"
                negativeLabel = "Відгук"
            }
            (LanguageLocales.vietnamese.locale as Locale).language -> {
                dialogTitle = "Lời khuyên"
                message = "Chương trình bị hỏng, xin vui lòng cài đặt lại các ứng dụng từ Google Play."
                positiveLabel = "Cài đặt"
                negativeLabel = "Phản hồi"
            }
            (LanguageLocales.chineseSimplified.locale as Locale).language.takeUnless { LanguageLocales.isTraditionalChinese } -> {
                dialogTitle = "提示"
                message = "程序损坏，请从Google Play重新安装应用程序。"
                positiveLabel = "安装"
                negativeLabel = "反馈"
            }
            (LanguageLocales.chineseTraditional.locale as Locale).language -> {
                dialogTitle = "提示"
                message = "程式已損毀，請從 Google Play 重新安裝應用程式。"
                positiveLabel = "安裝"
                negativeLabel = "反饋"
            }
            else -> {
                // Any language that no branch above matched lands here and gets the same English
                // texts as the first branch, so the four fields are never left empty after
                // onCreate.
                dialogTitle = "Tip"
                message = "Program corrupted, please reinstall the app from Google Play."
                positiveLabel = "Install"
                negativeLabel = "Feedback"
            }
        }

        // showErrorDialog runs only after the when has filled all four fields, since the builder
        // copies their values at call time.
        try {
            showErrorDialog()
        } catch (e: Throwable) {
            // The fallback catches every Throwable from building or showing the dialog. It shows
            // only the message text: no buttons are offered and none of the four listeners is
            // attached, so nothing here finishes the activity.
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }

    }

    companion object {
        /**
         * A compile-time constant held in the companion, reachable as
         * EntranceCrashHandleActivity.NONE without an instance.
         */
        const val NONE = 0
    }
}
