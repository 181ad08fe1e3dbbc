/*
 * Plain holder for one help entry's title, content, list position and expanded state; expanded is
 * a Boolean object and can be null.
 */
package app.help.model;

public class HelpTopic {

    public String content;

    public String title;

    public Boolean expanded;

    public int position;


    public HelpTopic(String title, String content, int position, Boolean expanded) {
        this.title = title;
        this.content = content;
        this.expanded = expanded;
        this.position = position;
    }

    public String getContent() {
        return content;
    }
}
