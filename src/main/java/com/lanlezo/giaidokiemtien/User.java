/*
 * Holds a player's counters behind getters and derives the level from experience.
 */
package com.lanlezo.giaidokiemtien;

public class User {
    private long coins, kinhNghiem, spinTurns, giaiDoTurns, capDo;
    private int heSo;

    public User() {
    }

    public long getCoins() {
        return coins;
    }

    public long getKinhNghiem() {
        return kinhNghiem;
    }

    public long getSpinTurns() {
        return spinTurns;
    }

    public long getGiaiDoTurns() {
        return giaiDoTurns;
    }

    public int getHeSo() {
        return heSo;
    }

    /**
     * Tiers have inclusive upper bounds: 2400 gives 1, 2401 to 10000 gives 2, up to 50000 gives 3,
     * and more gives 4; the level is also kept in capDo.
     */
    public long setCapDo(long kinhNghiem) {
        if (kinhNghiem <= 2400) {
            capDo = 1;
        } else if (kinhNghiem <= 10000) {
            capDo = 2;
        } else if (kinhNghiem <= 50000) {
            capDo = 3;
        } else {
            capDo = 4;
        }
        return capDo;
    }
}
