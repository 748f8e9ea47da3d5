/*
 * Pairs the parsed fee information with the parsed package usage from one tariff query.
 * TariffQueryTask builds it only when both replies are non-null and carry result code "0000", so
 * onPostExecute reads both values through the getters after checking only that the result itself
 * is not null.
 */
package com.cyrovio.mailapp.activity;

import com.cyrovio.mailapp.tariffpackage.GprsAndTariffInfo;
import com.cyrovio.mailapp.tariffpackage.PackageUsage;

class TariffQueryResult {
    private GprsAndTariffInfo tariffInfo;
    private PackageUsage packageUsage;
    final TariffPackageActivity activity;

    TariffQueryResult(TariffPackageActivity activity) {
        this.activity = activity;
    }

    public GprsAndTariffInfo getTariffInfo() {
        return tariffInfo;
    }

    public void setTariffInfo(GprsAndTariffInfo tariffInfo) {
        this.tariffInfo = tariffInfo;
    }
    
    public void setPackageUsage(PackageUsage packageUsage) {
        this.packageUsage = packageUsage;
    }

    public PackageUsage getPackageUsage() {
        return packageUsage;
    }
}
