/*
 * Help section that Gson fills from JSON and that Android passes between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order: name, type, id, a question count, then each question's text and answer as a pair of
 * strings. A count of -1 marks a null list, so the list comes back null rather than empty.
 */
package app.help.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HelpSection implements Parcelable {



    @SerializedName("type")
    public int sectionType;

    @SerializedName("sectionName")
    public String sectionName;

    @SerializedName("id")
    public int sectionId;

    @SerializedName("helpDTOList")
    public List<HelpQuestion> helpList;

    /**
     * Not Parcelable itself; its two strings are flattened into the parent section's parcel.
     */
    public static class HelpQuestion {
        @SerializedName("question")
        public String question;


        @SerializedName("answer")
        public String answer;


        public String getAnswer() {
            return answer;
        }

        public String getQuestion() {
            return question;
        }
    }


    public HelpSection(Parcel in) {
        sectionName = in.readString();
        sectionType = in.readInt();
        sectionId = in.readInt();
        int count = in.readInt();
        // A -1 count, written for a null list, skips this block and leaves helpList null, while a
        // count of 0 gives an empty list.
        if (count >= 0) {
            helpList = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                HelpQuestion q = new HelpQuestion();
                q.question = in.readString();
                q.answer = in.readString();
                helpList.add(q);
            }
        }
    }

    /**
     * Android finds this public static field by the name CREATOR and uses it to rebuild sections
     * from a Parcel.
     */
    public static final Creator<HelpSection> CREATOR = new Creator<HelpSection>() {
        @Override
        public HelpSection createFromParcel(Parcel in) {
            return new HelpSection(in);
        }

        @Override
        public HelpSection[] newArray(int size) {
            return new HelpSection[size];
        }
    };

    public List<HelpQuestion> getHelpList() {
        return helpList;
    }

    public String getSectionName() {
        return sectionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sectionName);
        dest.writeInt(sectionType);
        dest.writeInt(sectionId);
        if (helpList == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(helpList.size());
            for (HelpQuestion q : helpList) {
                dest.writeString(q.question);
                dest.writeString(q.answer);
            }
        }
    }
}
