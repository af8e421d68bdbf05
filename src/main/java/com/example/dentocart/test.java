/*
 * Shows an Android screen that turns a built-in product description written in HTML into styled
 * text in a TextView, and also writes to and reads from the Firebase Realtime Database. All the
 * work happens in onCreate, in order: it inflates the layout, binds the views, writes a string to
 * the "message" node, shows that node's key in a toast, and attaches a listener that logs the
 * node's value. It then URL-encodes a plain-text description into a field and renders the HTML
 * with the Html API that suits the device's SDK level. The product texts are held as string
 * fields, and removeBadChars is a separate static helper that works without any activity state.
 */
package com.example.dentocart;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Activity whose state is just the bound views, a root database reference and the description
 * strings. Each instance builds all of these again in onCreate.
 */
public class test extends AppCompatActivity {
    /**
     * Set in onCreate to the root of the default database. It is null until onCreate runs.
     */
    private DatabaseReference mDatabase;
    TextView test;
    WebView webView;
    /**
     * Markup whose tags are written as character entities such as &lt;p&gt;, so this string holds
     * entity text rather than literal tags.
     */
    String hydrolHtml="&lt;p&gt;&lt;span style=&quot;color: rgb(79, 79, 79); font-family: &amp;quot;Open Sans&amp;quot;, &amp;quot;Helvetica Neue&amp;quot;, Helvetica, Arial, sans-serif;&quot;&gt;Hydrol is Dehydrating and degreasing agent for root canal. It is an acetone and ethyl acetate solution.&lt;/span&gt;&lt;/p&gt;&lt;div class=&quot;section&quot; style=&quot;padding-bottom: 2px; width: 513.875px; float: left; color: rgb(79, 79, 79); font-family: &amp;quot;Open Sans&amp;quot;, &amp;quot;Helvetica Neue&amp;quot;, Helvetica, Arial, sans-serif; font-size: 12px;&quot;&gt;&lt;div class=&quot;left&quot; style=&quot;overflow-wrap: break-word; float: left; padding: 2px 10px 2px 0px; color: rgb(0, 0, 0); width: 513.875px; white-space: nowrap;&quot;&gt;&amp;nbsp;Degreasing agent&lt;/div&gt;&lt;div class=&quot;left&quot; style=&quot;overflow-wrap: break-word; float: left; padding: 2px 10px 2px 0px; color: rgb(0, 0, 0); width: 513.875px; white-space: nowrap;&quot;&gt;&amp;nbsp;Economical&lt;/div&gt;&lt;div class=&quot;clear&quot; style=&quot;clear: both; width: 513.875px;&quot;&gt;&lt;/div&gt;&lt;/div&gt;&lt;div class=&quot;section&quot; style=&quot;padding-bottom: 2px; width: 513.875px; float: left; color: rgb(79, 79, 79); font-family: &amp;quot;Open Sans&amp;quot;, &amp;quot;Helvetica Neue&amp;quot;, Helvetica, Arial, sans-serif; font-size: 12px;&quot;&gt;&lt;div class=&quot;left&quot; style=&quot;overflow-wrap: break-word; float: left; padding: 2px 10px 2px 0px; color: rgb(0, 0, 0); width: 513.875px; white-space: nowrap;&quot;&gt;&amp;nbsp;Dehydrating agentDehydrating Agent&lt;/div&gt;&lt;div class=&quot;left&quot; style=&quot;overflow-wrap: break-word; float: left; padding: 2px 10px 2px 0px; color: rgb(0, 0, 0); width: 513.875px; white-space: nowrap;&quot;&gt;&lt;br&gt;&lt;/div&gt;&lt;div class=&quot;left&quot; style=&quot;overflow-wrap: break-word; float: left; padding: 2px 10px 2px 0px; color: rgb(0, 0, 0); width: 513.875px; white-space: nowrap;&quot;&gt;&lt;ul style=&quot;margin-bottom: 10px; color: rgb(79, 79, 79); font-size: 13px; white-space: normal;&quot;&gt;&lt;li style=&quot;margin-top: 0px; margin-bottom: 0.9rem;&quot;&gt;Dab the area to be dried with a cotton ball soaked in HYDROL.&lt;/li&gt;&lt;li style=&quot;margin-top: 0px; margin-bottom: 0.9rem;&quot;&gt;Wait a few seconds for complete evaporation of the liquid.&lt;/li&gt;&lt;/ul&gt;&lt;p style=&quot;margin-top: 0px; margin-bottom: 0.9rem;&quot;&gt;&lt;br&gt;&lt;/p&gt;&lt;p style=&quot;margin-top: 0px; margin-bottom: 0.9rem;&quot;&gt;&lt;span style=&quot;color: rgb(79, 79, 79); font-size: 13px; white-space: normal;&quot;&gt;Compatible with any kind of filling or sealing materials&lt;/span&gt;&lt;/p&gt;&lt;p style=&quot;margin-top: 0px; margin-bottom: 0.9rem;&quot;&gt;&lt;span style=&quot;color: rgb(79, 79, 79); font-size: 13px; white-space: normal;&quot;&gt;Removes moisture and traces of grease prior to restorative procedures Dehydrates and degreases root canal before obturation&lt;/span&gt;&lt;span style=&quot;color: rgb(79, 79, 79); font-size: 13px; white-space: normal;&quot;&gt;&lt;br&gt;&lt;/span&gt;&lt;br&gt;&lt;/p&gt;&lt;/div&gt;&lt;/div&gt;&lt;p&gt;&lt;br&gt;&lt;/p&gt;";

    /**
     * Filled in onCreate from guttaPerchaDescription. It stays null if encoding throws.
     */
    String urlEncodedDescription;

    /**
     * Plain-text description. The doubled backslashes in the Java source make each \r\n a literal
     * backslash followed by a letter, not a line break, so URL encoding later turns every
     * backslash into %5C.
     */
    String guttaPerchaDescription="Dentsply Gutta Percha Points are high quality root canal obturation \\r\\nmaterials. The obturation of root canal using gp points from \\r\\ndentsply gives optimal obturation results. The The guttapercha is \\r\\nspecially design to match the continuously tapering shapes that are \\r\\ncreated using the rotary endodontic files of today. The gutta percha \\r\\npoints size is according to the ISO standards and is available in tapers\\r\\n of 2%, 4% and 6%. 120 gutta percha cones are found in each box that \\r\\ncontains six vials. The gutta percha points are also available in \\r\\nmonochrome white to prevent tooth darkening. The Dentsply gutta percha \\r\\npoints can be used for warm or cold obturation methods. Key Specification? For all warm and cold obturationsReliable insertion down to the apex Taper: from 0.02 to 0.06 Available in monochrome white to avoid tooth darkening \"";

    /**
     * Plain-text form of the same pouch features that sterilizationPouchHtml marks up.
     */
    String sterilizationPouchDescription="Certified Medical Grade Paper imported from SwedenSpecially designed for autoclavesSuitable for both Steam \\u0026amp; ETO sterilization Meets EN868-5 Requirement of European Standards of sterilizationNo Shrinkage- Retort Grade CPP Films usedAll different sizes in pouches available.Self Seal Sterilization pouch - does not require heat sealing machine\\r\\n\\r\\n\\r\\n\\r\\n\\r\\n\\r\\n\\r\\n200 pouches/BoxKey SpecificationsNo shrinkageSpecially designed Suitable for both steam and ETO sterilization";

    /**
     * HTML that onCreate renders into the TextView. It uses p, font, span, b, ul and li elements,
     * and the rendered line spacing depends on the Html mode chosen there.
     */
    String sterilizationPouchHtml="<p style=\"margin-bottom: 0px;\">\n    <font color=\"#000000\"\n        style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; font-size: 11px; line-height: normal; font-kerning: none; font-variant-ligatures: common-ligatures; -webkit-text-stroke-color: rgb(0, 0, 0);\"\n        face=\"Helvetica\"><span style=\"font-size: 14px;\">Certified Medical Grade Paper imported from Sweden</span></font>\n</p>\n<p style=\"margin-bottom: 0px;\">\n    <font color=\"#000000\"\n        style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; font-size: 11px; line-height: normal; font-kerning: none; font-variant-ligatures: common-ligatures; -webkit-text-stroke-color: rgb(0, 0, 0);\"\n        face=\"Helvetica\"><span style=\"font-size: 14px;\">Specially designed for autoclaves</span></font>\n</p>\n<p style=\"margin-bottom: 0px;\">\n    <font color=\"#000000\"\n        style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; font-size: 11px; line-height: normal; font-kerning: none; font-variant-ligatures: common-ligatures; -webkit-text-stroke-color: rgb(0, 0, 0);\"\n        face=\"Helvetica\"><span style=\"font-size: 14px;\">Suitable for both Steam &amp; ETO sterilization</span><span\n            class=\"Apple-converted-space\" style=\"font-size: 14px;\">&nbsp;</span></font>\n</p>\n<p style=\"margin-bottom: 0px;\">\n    <font color=\"#000000\"\n        style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; font-size: 11px; line-height: normal; font-kerning: none; font-variant-ligatures: common-ligatures; -webkit-text-stroke-color: rgb(0, 0, 0);\"\n        face=\"Helvetica\"><span style=\"font-size: 14px;\">Meets EN868-5 Requirement of European Standards of\n            sterilization</span></font>\n</p>\n<p style=\"margin-bottom: 0px;\">\n    <font color=\"#000000\"\n        style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; font-size: 11px; line-height: normal; font-kerning: none; font-variant-ligatures: common-ligatures; -webkit-text-stroke-color: rgb(0, 0, 0);\"\n        face=\"Helvetica\"><span style=\"font-size: 14px;\">No Shrinkage- Retort Grade CPP Films used</span></font>\n</p>\n<p style=\"margin-bottom: 0px;\">\n    <font color=\"#000000\"\n        style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; font-size: 11px; line-height: normal; font-kerning: none; font-variant-ligatures: common-ligatures; -webkit-text-stroke-color: rgb(0, 0, 0);\"\n        face=\"Helvetica\"><span style=\"font-size: 14px;\">All different sizes in pouches available.</span></font>\n</p>\n<p style=\"margin-bottom: 0px;\">\n    <font color=\"#000000\"\n        style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; font-size: 11px; line-height: normal; font-kerning: none; font-variant-ligatures: common-ligatures; -webkit-text-stroke-color: rgb(0, 0, 0);\"\n        face=\"Helvetica\"><span style=\"font-size: 14px;\">Self Seal Sterilization pouch - does not require heat sealing\n            machine</span></font>\n</p>\n<p><span style=\"font-size: 14px;\">\n\n    </span></p>\n<p style=\"margin-bottom: 0px;\">\n    <font color=\"#000000\"\n        style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; font-size: 11px; line-height: normal; font-kerning: none; font-variant-ligatures: common-ligatures; -webkit-text-stroke-color: rgb(0, 0, 0);\"\n        face=\"Helvetica\"><b style=\"\"><span style=\"font-size: 14px;\">200 pouches/Box</span></b></font>\n</p>\n<p style=\"margin-bottom: 0px;\">\n    <font color=\"#000000\"\n        style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; font-size: 11px; line-height: normal; font-kerning: none; font-variant-ligatures: common-ligatures; -webkit-text-stroke-color: rgb(0, 0, 0);\"\n        face=\"Helvetica\"><b style=\"\"><span style=\"font-size: 14px;\"><br></span></b></font>\n</p>\n<p style=\"margin-bottom: 0px;\">\n    <font color=\"#000000\"\n        style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; line-height: normal; font-kerning: none;\"\n        face=\"Helvetica\"><span style=\"font-size: 18px; font-variant-ligatures: common-ligatures;\">Key\n            Specifications</span></font>\n</p>\n<ul>\n    <li style=\"margin-bottom: 0px;\">\n        <font color=\"#000000\"\n            style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; line-height: normal; font-kerning: none;\"\n            face=\"Helvetica\"><span style=\"font-size: 18px; font-variant-ligatures: common-ligatures;\"><span\n                    style=\"font-size: 14px;\">No shrinkage</span></span></font>\n    </li>\n    <li style=\"margin-bottom: 0px;\">\n        <font color=\"#000000\"\n            style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; line-height: normal; font-kerning: none;\"\n            face=\"Helvetica\"><span style=\"font-size: 18px; font-variant-ligatures: common-ligatures;\"><span\n                    style=\"font-size: 14px;\">Specially designed</span></span></font>\n    </li>\n    <li style=\"margin-bottom: 0px;\">\n        <font color=\"#000000\"\n            style=\"font-variant-numeric: normal; font-variant-east-asian: normal; font-stretch: normal; line-height: normal; font-kerning: none;\"\n            face=\"Helvetica\"><span style=\"font-size: 18px; font-variant-ligatures: common-ligatures;\"><span\n                    style=\"font-size: 14px;\">&nbsp;Suitable for both steam and ETO\n                    sterilization<br></span><br></span><br></font>\n    </li>\n</ul>";

    /**
     * Field initializers run in source order, so sterilizationPouchHtml is already assigned here.
     * If this line moved above it, the concatenation would embed the text "null" instead of the
     * markup.
     */
    String htmlData = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />"+sterilizationPouchHtml;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The AppCompat setup in super.onCreate has to run before setContentView.
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, because until the layout is inflated they find
        // no views and return null.
        setContentView(R.layout.test);
        test=(TextView)findViewById(R.id.test);
        webView=(WebView)findViewById(R.id.test_web_view);
        // Returns the shared instance for the app's default database, so every call in this method
        // works on the same database.
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Points at the "message" child of the root. The write, the key lookup and the listener
        // below all use this node.
        DatabaseReference myRef = database.getReference("message");

        // The write happens asynchronously, with no completion listener. The local cache is
        // updated at once, so the listener attached below can report this value before the server
        // confirms it.
        myRef.setValue("Hello, World!");

       // getKey returns the last path segment without any network access, so data is always
       // "message" here and does not depend on the stored value.
       String data= myRef.getKey();
        // Uses the application context, so the toast does not hold the activity. With the key
        // above it shows "testmessage".
        Toast.makeText(getApplication(),"test"+data,Toast.LENGTH_LONG).show();
        // A second lookup of the same instance, this time at the root. Its getKey would return
        // null, because the root has no key.
        mDatabase = FirebaseDatabase.getInstance().getReference();


        // The listener stays registered until it is removed, and this code never removes it. As
        // long as the app process keeps the database connection, it goes on logging changes to
        // "message" even after the activity is gone.
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                String value = dataSnapshot.getValue(String.class);
                // The value is null if the node is absent or has been deleted, so the log then
                // shows "Value is: null".
                Log.d("value", "Value is: " + value);
            }

            // Called when the server refuses the read, for example when database rules deny
            // access. After that the listener receives no further updates.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("value", "Failed to read value.", error.toException());
            }
        });



        // URLEncoder.encode with a charset name declares the checked UnsupportedEncodingException,
        // which is why the try is needed.
        try {
            // Produces form encoding: spaces become '+', and reserved characters become %XX
            // escapes of their UTF-8 bytes. For example "of 2%, 4%" becomes "of+2%25%2C+4%25".
            urlEncodedDescription= URLEncoder.encode(guttaPerchaDescription, "utf-8");
        } catch (UnsupportedEncodingException e)
        {
            // Only the stack trace is printed. Execution continues and urlEncodedDescription keeps
            // its previous value.
            e.printStackTrace();
        }


        // The two-argument fromHtml with flags exists only from API 24 (N), so older devices need
        // the other branch.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           // Compact mode separates block elements such as p and li with a single line break
           // instead of blank lines, so the many short paragraphs render closer together.
           test.setText(Html.fromHtml(sterilizationPouchHtml,Html.FROM_HTML_MODE_COMPACT));
        }
        else{
            // The one-argument form is deprecated from API 24 but is the only one available below
            // it. It renders block elements with legacy spacing.
            test.setText(Html.fromHtml(sterilizationPouchHtml));

        }

    }
    /**
     * Strips every UTF-16 surrogate char, so each character outside the Basic Multilingual Plane
     * is dropped whole. For example "a😀b" (four chars) becomes "ab".
     */
    public static String removeBadChars(String input) {
        // Null passes through as null, while an empty string gives an empty result through the
        // loop below.
        if (input == null) {
            return null;
        }
        StringBuilder output = new StringBuilder();
        // Walks chars, not code points. Both halves of a pair, and any unpaired surrogate, fail
        // the test on their own.
        for (int i = 0; i < input.length(); i++) {
            // isSurrogate is true for any char from U+D800 to U+DFFF, whether high or low, paired
            // or not.
            if (!Character.isSurrogate(input.charAt(i))) {
                output.append(input.charAt(i));
            }
        }
        // The result is never longer than the input, and it equals the input when the input has no
        // surrogates.
        return output.toString();
    }
}
