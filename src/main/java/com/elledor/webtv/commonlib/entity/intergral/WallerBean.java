/*
 * Holds yesterdayCoin, todayCoin and currCoin totals, a currMoney amount and two history lists of
 * the nested CoinListBean and ExchangeListBean. All values are read-only through getters.
 */
package com.elledor.webtv.commonlib.entity.intergral;

import java.io.Serializable;
import java.util.List;

public class WallerBean implements Serializable {
    private int yesterdayCoin;
    private int todayCoin;
    /**
     * Stored as given, not summed from coinList, so the total and the list can disagree.
     */
    private int currCoin;
    private double currMoney;
    private List<CoinListBean> coinList;
    private List<ExchangeListBean> exchangeList;

    public int getYesterdayCoin() {
        return yesterdayCoin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public int getCurrCoin() {
        return currCoin;
    }

    public double getCurrMoney() {
        return currMoney;
    }

    public List<CoinListBean> getCoinList() {
        return coinList;
    }

    public List<ExchangeListBean> getExchangeList() {
        return exchangeList;
    }

    public static class CoinListBean implements Serializable {
        private int coin;
        private String date;

        public int getCoin() {
            return coin;
        }

        public String getDate() {
            return date;
        }
    }

    /**
     * Adds a type string to the coin and date that CoinListBean also has.
     */
    public static class ExchangeListBean implements Serializable {
        private int coin;
        private String type;
        private String date;

        public int getCoin() {
            return coin;
        }

        public String getType() {
            return type;
        }

        public String getDate() {
            return date;
        }
    }
}
