/** Stand-in for RichOX's NormalMissionsProgress: each mission's count of times done. */
package com.richox.strategy.normal.bean;

import java.util.List;

public class NormalMissionsProgress {
    private final List<Mission> missionList;

    public NormalMissionsProgress(List<Mission> missionList) {
        this.missionList = missionList;
    }

    public List<Mission> getMissionList() {
        return missionList;
    }

    public static class Mission {
        private final String missionId;
        private final int times;

        public Mission(String missionId, int times) {
            this.missionId = missionId;
            this.times = times;
        }

        public String getMissionId() {
            return missionId;
        }

        public int getTimes() {
            return times;
        }
    }
}
