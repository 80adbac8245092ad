/*
 * Defines the eight guide categories, each carrying Android string and drawable resource ids, a
 * numeric id used for lookup and an orderBy value. A stored numeric id is turned back into a
 * constant with getGuideCategoryById. Callers then read the public fields or the three
 * language-aware helpers, which consult LanguageUtil.isPortuguese() on each call to pick a
 * Portuguese or English drawable or an API key.
 */
package br.com.qualaro.rio2016.enums;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.util.LanguageUtil;

public enum GuideCategory {

    /**
     * Arguments follow the constructor's parameter order, not the field order: four string ids,
     * Portuguese and English placeholders, the numeric id, icon, Portuguese and English title
     * drawables, background, then orderBy.
     */
    SPORTS(
            R.string.name_sports,
            R.string.category_sports,
            R.string.title1_sports,
            R.string.title2_sports,
            R.drawable.ic_placeholder_categoria_sport,
            R.drawable.ic_placeholder_categoria_sport_eng,
            0,
            R.drawable.ic_home_sports,
            R.drawable.title_sports,
            R.drawable.title_sports_eng,
            R.drawable.ic_background_categoria,
            1
    ),
    GASTRONOMY(
            R.string.name_gastronomy,
            R.string.category_gastronomy,
            R.string.title1_gastronomy,
            R.string.title2_gastronomy,
            R.drawable.ic_placeholder_gastronomy,
            R.drawable.ic_placeholder_gastronomy_eng,
            1,
            R.drawable.ic_gastronomy,
            R.drawable.title_gastronomy,
            R.drawable.title_gastronomy_eng,
            R.drawable.ic_background_gastronomy,
            2
    ),
    CINE(
            R.string.name_cine,
            R.string.category_cine,
            R.string.title1_cine,
            R.string.title2_cine,
            R.drawable.ic_placeholder_cine,
            R.drawable.ic_placeholder_cine_eng,
            2,
            R.drawable.ic_cine,
            R.drawable.title_cine,
            R.drawable.title_cine_eng,
            R.drawable.ic_background_categoria_cine,
            1
    ),
    MUSIC(
            R.string.name_music,
            R.string.category_music,
            R.string.title1_music,
            R.string.title2_music,
            R.drawable.ic_placeholder_music,
            R.drawable.ic_placeholder_music_eng,
            3,
            R.drawable.ic_music,
            R.drawable.title_music,
            R.drawable.title_music_eng,
            R.drawable.ic_background_music,
            1
    ),
    THEATER_DANCE(
            R.string.name_theater,
            R.string.category_theater,
            R.string.title1_theater,
            R.string.title2_theater,
            R.drawable.ic_placeholder_theater,
            R.drawable.ic_placeholder_theater_eng,
            4,
            R.drawable.ic_theater,
            R.drawable.title_theater,
            R.drawable.title_theater_two,
            R.drawable.ic_background_theater,
            1
    ),
    NIGHT(
            R.string.name_night,
            R.string.category_night,
            R.string.title1_night,
            R.string.title2_night,
            R.drawable.ic_placeholder_night,
            R.drawable.ic_placeholder_night_eng,
            5,
            R.drawable.ic_night,
            R.drawable.title_night,
            R.drawable.title_night_eng,
            R.drawable.ic_background_night,
            1
    ),
    /**
     * EXPOSITION is declared before RIDES but has id 7 against RIDES's 6, so ordinal() and id
     * differ for these two; look constants up by id, not by ordinal.
     */
    EXPOSITION(
            R.string.name_exhibition,
            R.string.category_exhibition,
            R.string.title1_exhibition,
            R.string.title2_exhibition,
            R.drawable.ic_placeholder_exposition,
            R.drawable.ic_placeholder_exposition_eng,
            7,
            R.drawable.ic_exposition,
            R.drawable.title_exhibition,
            R.drawable.title_exhibition_eng,
            R.drawable.ic_background_exhibition,
            1
    ),
    RIDES(
            R.string.name_ride,
            R.string.category_ride,
            R.string.title1_ride,
            R.string.title2_ride,
            R.drawable.ic_placeholder_ride,
            R.drawable.ic_placeholder_ride_eng,
            6,
            R.drawable.ic_ride,
            R.drawable.title_ride,
            R.drawable.title_ride_eng,
            R.drawable.ic_background_ride,
            2
    );

    /**
     * Numeric id matched by getGuideCategoryById; the values 0 to 7 are each used once.
     */
    public int id;
    /**
     * Is 2 for GASTRONOMY and RIDES and 1 for every other constant; not read within this enum.
     */
    public int orderBy;
    public int icon;
    public int title;
    public int titleEng;
    public int background;
    public int name;
    public int category;
    public int title1;
    public int title2;
    public int placeHolder;
    public int placeHolderEng;

    /**
     * The two keys typeApi can return.
     */
    public static final String API_GLOBO = "apiGlobo";
    public static final String API_KANAMOBI = "apiKanamobi";

    GuideCategory(int name, int category, int title1, int title2, int placeHolder, int placeHolderEng, int id, int icon, int title, int titleEng, int background, int orderBy){
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.titleEng = titleEng;
        this.background = background;
        this.name = name;
        this.category = category;
        this.title1 = title1;
        this.title2 = title2;
        this.placeHolder = placeHolder;
        this.placeHolderEng = placeHolderEng;
        this.orderBy = orderBy;
    }

    /**
     * Switches on the id rather than scanning values(), so a new constant needs its own case here;
     * any id outside 0 to 7, such as -1 or 8, yields null, which callers must check.
     */
    public static GuideCategory getGuideCategoryById(int id) {
        switch (id) {
            case 0: return SPORTS;
            case 1: return GASTRONOMY;
            case 2: return CINE;
            case 3: return MUSIC;
            case 4: return THEATER_DANCE;
            case 5: return NIGHT;
            case 6: return RIDES;
            case 7: return EXPOSITION;
            default: return null;
        }
    }

    /**
     * Returns placeHolder when LanguageUtil.isPortuguese() is true and placeHolderEng otherwise,
     * so the result can change if the language changes between calls.
     */
    public int placeHolderThumb(){
        return LanguageUtil.isPortuguese() ? this.placeHolder : this.placeHolderEng;
    }

    /**
     * Same language choice as placeHolderThumb, between title and titleEng; the field and this
     * method share a name, so reading the field directly skips the English variant.
     */
    public int title(){
        return LanguageUtil.isPortuguese() ? this.title : this.titleEng;
    }

    /**
     * Decides by the argument, not by the receiver: GASTRONOMY, CINE, MUSIC and THEATER_DANCE give
     * API_GLOBO in Portuguese and API_KANAMOBI otherwise, while every other category, and null,
     * gives API_KANAMOBI. Example: CINE in English returns apiKanamobi.
     */
    public String typeApi(GuideCategory category){
        boolean isPortuguese = LanguageUtil.isPortuguese();

        return category == GuideCategory.GASTRONOMY
                || category == GuideCategory.CINE
                || category == GuideCategory.MUSIC
                || category == GuideCategory.THEATER_DANCE ? (isPortuguese ? API_GLOBO : API_KANAMOBI) : API_KANAMOBI ;
    }
}
