/*
 * Holds seven static n_2 values built once, when the class is first initialized, each pairing a
 * distinct int key with a lambda object and false. The lambdas come from three classes,
 * FavorabilitySectionLambda, ItemsContent and GuardianContentLambda. The same class is reused
 * under different int arguments to give separate instances.
 */
package app.chat.compose;

import androidx.compose.runtime.internal.n_2;

public abstract class ChatComposables {
    public static final n_2 lambda1;
    public static final n_2 lambda2;
    public static final n_2 lambda3;
    public static final n_2 lambda4;
    public static final n_2 lambda5;
    public static final n_2 lambda6;
    public static final n_2 lambda7;

    static {
        // The order of initialization fixes which lambda each field holds: lambda1, lambda3 and
        // lambda6 use FavorabilitySectionLambda with 3, 4 and 5, while lambda2, lambda4 and
        // lambda5 use ItemsContent with 0, 1 and 2.
        com.seldenor.activity.chat.favorability.FavorabilitySectionLambda favorability = new com.seldenor.activity.chat.favorability.FavorabilitySectionLambda(3);
        lambda1 = new n_2(-1410728402, favorability, false);
        ItemsContent itemsContent = new ItemsContent(0);
        lambda2 = new n_2(-1855544713, itemsContent, false);
        com.seldenor.activity.chat.favorability.FavorabilitySectionLambda favorability1 = new com.seldenor.activity.chat.favorability.FavorabilitySectionLambda(4);
        lambda3 = new n_2(305510757, favorability1, false);
        ItemsContent itemsContent1 = new ItemsContent(1);
        lambda4 = new n_2(-1961201810, itemsContent1, false);
        ItemsContent itemsContent2 = new ItemsContent(2);
        lambda5 = new n_2(-58094250, itemsContent2, false);
        com.seldenor.activity.chat.favorability.FavorabilitySectionLambda favorability2 = new com.seldenor.activity.chat.favorability.FavorabilitySectionLambda(5);
        lambda6 = new n_2(-1311999147, favorability2, false);
        com.seldenor.activity.profile.guardian.GuardianContentLambda guardianContent = new com.seldenor.activity.profile.guardian.GuardianContentLambda(17, (byte) 0);
        lambda7 = new n_2(1530792596, guardianContent, false);
    }
}
