/*
 * Stand-in for the rilixtech country code picker, which no registry here serves: a drop-down of
 * the countries, by name in French, with their dial codes taken from libphonenumber. It opens on
 * the device's country.
 */
package com.rilixtech;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends Spinner {

    private final PhoneNumberUtil phoneNumbers = PhoneNumberUtil.getInstance();
    private final List<String> regions = new ArrayList<>(phoneNumbers.getSupportedRegions());

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DROPDOWN);
        Collator collator = Collator.getInstance(Locale.FRENCH);
        regions.sort((a, b) -> collator.compare(countryName(a), countryName(b)));
        List<String> labels = new ArrayList<>();
        for (String region : regions) {
            labels.add(countryName(region) + " (+" + phoneNumbers.getCountryCodeForRegion(region) + ")");
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, labels));
        int own = regions.indexOf(Locale.getDefault().getCountry());
        if (own >= 0) {
            setSelection(own);
        }
    }

    private static String countryName(String region) {
        return new Locale("", region).getDisplayCountry(Locale.FRENCH);
    }

    /** The dial code of the country picked, without the plus sign: "225" for Côte d'Ivoire. */
    public String getSelectedCountryCode() {
        return String.valueOf(phoneNumbers.getCountryCodeForRegion(regions.get(getSelectedItemPosition())));
    }
}
