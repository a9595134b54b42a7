/*
 * Loads a province, city and district tree from a bundled JSON asset and extracts the name list at
 * each level. Lookups compare names exactly and stop at the first province or city whose name
 * matches. They return a fresh empty list when an input is empty or nothing matches.
 */
package com.mivonor.brinodor.util;

import android.content.Context;
import android.text.TextUtils;

import com.brinodor.common.bean.CityPOJO;
import com.brinodor.common.bean.DistrictPOJO;
import com.brinodor.common.bean.ProvincePOJO;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.ParseUtils;
import com.mivonor.brinodor.tools.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddressHelper {

    public static List<ProvincePOJO> loadAddressList(Context context) {
        String assets = FileUtils.readAssets(context, "address.json");
        JSONObject object = ParseUtils.parseObject(assets);
        // Null when the asset cannot be parsed as a JSON object; otherwise Gson reads the province
        // list from its "address" field.
        if (object == null) {
            return null;
        }
        String addresses = object.optString("address");
        return new Gson().fromJson(addresses, new TypeToken<List<ProvincePOJO>>() {
        }.getType());
    }

    public static List<String> getDistrictNames(String provinceName, String cityName, List<ProvincePOJO> addressList) {
        // Any null or empty argument yields a new empty list rather than null.
        if (ListUtils.isEmpty(addressList) || TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)) {
            return new ArrayList<>();
        }
        List<String> district = new ArrayList<>();
        for (ProvincePOJO province : addressList) {
            // Once the province matches, the method returns whether or not a city matches, so
            // later provinces with the same name are never searched.
            if (province.getAreaName().equals(provinceName)) {
                for (CityPOJO city : province.getSubAreaList()) {
                    if (city.getAreaName().equals(cityName)) {
                        for (DistrictPOJO area : city.getSubAreaList()) {
                            district.add(area.getAreaName());
                        }
                        return district;
                    }
                }
                return district;
            }
        }
        return district;
    }

    public static List<String> getCityNames(String provinceName, List<ProvincePOJO> addressList) {
        if (ListUtils.isEmpty(addressList) || TextUtils.isEmpty(provinceName)) {
            return new ArrayList<>();
        }
        List<String> city = new ArrayList<>();
        for (ProvincePOJO province : addressList) {
            if (province.getAreaName().equals(provinceName)) {
                for (CityPOJO area : province.getSubAreaList()) {
                    city.add(area.getAreaName());
                }
                return city;
            }
        }
        return city;
    }


    /**
     * Keeps the input order, with one name per province and duplicates included.
     */
    public static List<String> getProvinceNames(List<ProvincePOJO> addressList) {
        if (ListUtils.isEmpty(addressList)) {
            return new ArrayList<>();
        }
        List<String> provinces = new ArrayList<>();
        for (ProvincePOJO province : addressList) {
            provinces.add(province.getAreaName());
        }
        return provinces;
    }
}
