/*
 * Holds the guide IDs, the server course and album IDs with their display names, the precondition
 * type codes and the guide groups built from those IDs, all as compile-time constants. Within this
 * document only GUIDE_ID_117 is read, by NoviceGuideMasterManager.isGuideOpened. No constant here
 * links a precondition type to a group, or a course to a guide.
 */
package com.mibelio.ntt.manager.guide;

public class ConstGuideID {
    // ---------------------------------------------------------------------------------------------------------------
    public final static int GUIDE_ID_101 = 101;
    /**
     * Each value equals its name suffix. Together with GUIDE_ID_101 above, they cover 101 to 160
     * except 122, 133 and 147, so code that walks that range meets numbers that have no named
     * constant.
     */
    public final static int GUIDE_ID_102 = 102;
    public final static int GUIDE_ID_103 = 103;
    public final static int GUIDE_ID_104 = 104;
    public final static int GUIDE_ID_105 = 105;
    public final static int GUIDE_ID_106 = 106;
    public final static int GUIDE_ID_107 = 107;
    public final static int GUIDE_ID_108 = 108;
    public final static int GUIDE_ID_109 = 109;
    public final static int GUIDE_ID_110 = 110;
    public final static int GUIDE_ID_111 = 111;
    public final static int GUIDE_ID_112 = 112;
    public final static int GUIDE_ID_113 = 113;
    public final static int GUIDE_ID_114 = 114;
    public final static int GUIDE_ID_115 = 115;
    public final static int GUIDE_ID_116 = 116;
    /**
     * NoviceGuideMasterManager.isGuideOpened returns false while this is the current guide, even
     * though the ID is above zero.
     */
    public final static int GUIDE_ID_117 = 117;
    public final static int GUIDE_ID_118 = 118;
    public final static int GUIDE_ID_119 = 119;
    public final static int GUIDE_ID_120 = 120;
    public final static int GUIDE_ID_121 = 121;
    public final static int GUIDE_ID_123 = 123;
    public final static int GUIDE_ID_124 = 124;
    public final static int GUIDE_ID_125 = 125;
    public final static int GUIDE_ID_126 = 126;
    public final static int GUIDE_ID_127 = 127;
    public final static int GUIDE_ID_128 = 128;
    public final static int GUIDE_ID_129 = 129;
    public final static int GUIDE_ID_130 = 130;
    public final static int GUIDE_ID_131 = 131;
    public final static int GUIDE_ID_132 = 132;
    public final static int GUIDE_ID_134 = 134;
    public final static int GUIDE_ID_135 = 135;
    public final static int GUIDE_ID_136 = 136;
    public final static int GUIDE_ID_137 = 137;
    public final static int GUIDE_ID_138 = 138;
    public final static int GUIDE_ID_139 = 139;
    public final static int GUIDE_ID_140 = 140;
    public final static int GUIDE_ID_141 = 141;
    public final static int GUIDE_ID_142 = 142;
    public final static int GUIDE_ID_143 = 143;
    public final static int GUIDE_ID_144 = 144;
    public final static int GUIDE_ID_145 = 145;
    public final static int GUIDE_ID_146 = 146;
    public final static int GUIDE_ID_148 = 148;
    public final static int GUIDE_ID_149 = 149;
    public final static int GUIDE_ID_150 = 150;
    public final static int GUIDE_ID_151 = 151;
    public final static int GUIDE_ID_152 = 152;
    public final static int GUIDE_ID_153 = 153;
    public final static int GUIDE_ID_154 = 154;
    public final static int GUIDE_ID_155 = 155;
    public final static int GUIDE_ID_156 = 156;
    public final static int GUIDE_ID_157 = 157;
    public final static int GUIDE_ID_158 = 158;
    public final static int GUIDE_ID_159 = 159;
    public final static int GUIDE_ID_160 = 160;

    ///> 服务器相关的课程信息与专辑信息
    public final static long GUIDE_ALBUM_ID = 8146554;
    /**
     * The album ID is the only long among these values, and GUIDE_COURSE_ALBUM_ID holds -1, unlike
     * the positive IDs around it.
     */
    public final static int GUIDE_COURSE_EDIFY_ID = 31427;
    public final static String GUIDE_COURSE_EDIFY_NAME = "Honey English 甜心英语";
    public final static int GUIDE_COURSE_ALBUM_ID = -1;
    ///> 按年龄推荐的课程
    public final static int GUIDE_COURSE_AGE_0_ID = 44012;
    public final static String GUIDE_COURSE_AGE_0_NAME = "0-3岁熏陶课程推荐";
    public final static int GUIDE_COURSE_AGE_3_ID = 44014;
    public final static String GUIDE_COURSE_AGE_3_NAME = "3-5岁熏陶课程推荐";
    public final static int GUIDE_COURSE_AGE_5_ID = 44013;
    public final static String GUIDE_COURSE_AGE_5_NAME = "5-6岁熏陶课程推荐";
    public final static int GUIDE_COURSE_AGE_6_ID = 44015;
    public final static String GUIDE_COURSE_AGE_6_NAME = "6岁+熏陶课程推荐";

    ///< 前置条件类型
    public final static int GUIDE_PRECONDITION_TYPE_1 = 1;
    public final static int GUIDE_PRECONDITION_TYPE_2 = 2;
    public final static int GUIDE_PRECONDITION_TYPE_3 = 3;
    public final static int GUIDE_PRECONDITION_TYPE_4 = 4;
    public final static int GUIDE_PRECONDITION_TYPE_5 = 5;
    public final static int GUIDE_PRECONDITION_TYPE_6 = 6;
    public final static int GUIDE_PRECONDITION_TYPE_7 = 7;
    public final static int GUIDE_PRECONDITION_TYPE_8 = 8;
    public final static int GUIDE_PRECONDITION_TYPE_9 = 9;
    public final static int GUIDE_PRECONDITION_TYPE_10 = 10;
    public final static int GUIDE_PRECONDITION_TYPE_11 = 11;
    public final static int GUIDE_PRECONDITION_TYPE_12 = 12;
    ///< 前置条件分组
    public final static int [] GUIDE_PRECONDITION_GROUP_1 = {
            GUIDE_ID_104,
            GUIDE_ID_115,
            GUIDE_ID_125,
            GUIDE_ID_127,
            GUIDE_ID_130,
            GUIDE_ID_136,
            GUIDE_ID_138,
            GUIDE_ID_139,
            GUIDE_ID_140,
            GUIDE_ID_141,
            GUIDE_ID_142,
            GUIDE_ID_143,
            GUIDE_ID_144,
            GUIDE_ID_145,
            GUIDE_ID_146,
    };
    /**
     * Group 1 above lists 15 guide IDs. This group lists 8, and every one of them except
     * GUIDE_ID_105 also appears in group 1.
     */
    public final static int [] GUIDE_PRECONDITION_GROUP_2 = {
            GUIDE_ID_104, GUIDE_ID_105,
            GUIDE_ID_136,
            GUIDE_ID_141,
            GUIDE_ID_142,
            GUIDE_ID_143,
            GUIDE_ID_144,
            GUIDE_ID_145,
    };
    /**
     * Groups 3 and 4 hold two IDs each and share GUIDE_ID_144, which also appears in groups 1 and
     * 2.
     */
    public final static int [] GUIDE_PRECONDITION_GROUP_3 = {
            GUIDE_ID_140, GUIDE_ID_144,
    };
    public final static int [] GUIDE_PRECONDITION_GROUP_4 = {
            GUIDE_ID_141, GUIDE_ID_144,
    };
}
