/*
 * Shows a document from a URL passed in the arguments inside a WebView. onActivityCreated finds
 * the views. Each onResume then either loads pdfURL into the WebView, with JavaScript and plugins
 * on and a client that keeps navigation inside it, or, when no URL was passed, shows the no-data
 * views and a toast. Both paths report Screen.LOAD_PDF to the callback along with a title.
 */
package app.ui.pdf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import aw.setar.pay.R;

import b.v.b0;

import app.navigation.Screen;
import app.ui.main.BaseFragment;

import c.a.a.a.StringUtils;

/**
 * To work with the PDF loader fragment in the application.
 */
public class PdfViewerFragment extends BaseFragment {

    public TextView noDataTextView;
    public ImageView noDataImageView;
    public WebView pdfWebView;

    /**
     * Holds the URL last read from the arguments; it is set again on every resume.
     */
    public String pdfUrl;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views are found here because onActivityCreated runs before onResume, which needs
        // them to be non-null.
        noDataTextView = (TextView) findView(R.id.noDataFoundTextView);
        noDataImageView = (ImageView) findView(R.id.noDataFoundImageView);
        pdfWebView = (WebView) findView(R.id.webView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        //Get the PDF file download URL from the arguments supplied.
        Boolean canBeProgressed = getArguments() != null
                && getArguments().containsKey("pdfURL");

        // The check runs on every resume, so coming back to this fragment loads the URL again.
        if (canBeProgressed) {
            // If the key maps to null, the empty default is used and the WebView is asked to load
            // an empty URL.
            pdfUrl = getArguments().getString("pdfURL", "");

            //Render the web view for PDF loading.
            noDataTextView.setVisibility(View.GONE);
            noDataImageView.setVisibility(View.GONE);
            pdfWebView.setVisibility(View.VISIBLE);

            // The title comes from pdfMenuInfo, and is "Back" when that key is missing.
            callback.onScreenChanged(Screen.LOAD_PDF,
                    getArguments().getString("pdfMenuInfo", "Back"));

            // JavaScript is turned on for the loaded page.
            pdfWebView.getSettings().setJavaScriptEnabled(true);
            pdfWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

            pdfWebView.setWebViewClient(new PdfWebViewClient());

            pdfWebView.loadUrl(pdfUrl);
        }
        else {
            //Show the no data views.
            noDataTextView.setVisibility(View.VISIBLE);
            noDataImageView.setVisibility(View.VISIBLE);
            pdfWebView.setVisibility(View.GONE);

            // The no-data path shows a fixed title and a long toast.
            callback.onScreenChanged(Screen.LOAD_PDF, b0.a(204, activity));

            StringUtils.showToast(205, activity, getContext(), Toast.LENGTH_LONG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.load_pdf_fragment, viewGroup, false);

        return rootView;
    }

    public class PdfWebViewClient extends WebViewClient {

        /**
         * Initializes a new instance of the class.
         */
        public PdfWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning false makes the WebView load each link it navigates to itself, instead of
            // passing it to another app.
            return false;
        }
    }
}
