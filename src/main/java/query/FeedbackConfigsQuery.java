/*
 * Defines a GraphQL query that fetches feedback configurations, optionally filtered by a search
 * input, and maps the JSON reply into a tree of immutable Java objects. A caller supplies the
 * filter as an Input through the constructor or the Builder; Variables keeps it and sends it only
 * when the Input is defined. On reply, parse passes the source to the Apollo parser, which starts
 * at Data.Mapper and descends through FeedbackConfigs, each Result, and the content, rules and
 * trigger objects nested inside it. Every mapper reads fields by position in its own class's
 * $responseFields array. The response side is read-only: Data refuses to marshal itself, and no
 * nested class defines a writer.
 */
package query;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.ResponseField.forCustomType;
import static com.apollographql.apollo.api.ResponseField.forEnum;
import static com.apollographql.apollo.api.ResponseField.forInt;
import static com.apollographql.apollo.api.ResponseField.forList;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.CustomType;
import type.FeedbackConfigAction;
import type.FeedbackConfigSearchInput;
import type.FeedbackConfigType;

/**
 * Query rather than Mutation; otherwise it follows the same shape, with Data serving as both raw
 * and wrapped result.
 */
public final class FeedbackConfigsQuery implements Query<FeedbackConfigsQuery.Data, FeedbackConfigsQuery.Data, FeedbackConfigsQuery.Variables> {
  /**
   * SHA-256 of the minified QUERY_DOCUMENT. Editing the document by hand does not change it.
   */
  public static final String OPERATION_ID =
      "52e4bcb23f8de0081e5e7be5faada1988a68c599910d9daf697dac41d9dbf1da";

  /**
   * Each nested selection here has a matching static class below, whose $responseFields lists the
   * same fields in the same order. A field selected here but absent from those arrays is never
   * read into Java.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query FeedbackConfigs($params: FeedbackConfigSearchInput) {\n"
        + "  feedbackConfigs(params: $params) {\n"
        + "    __typename\n"
        + "    results {\n"
        + "      __typename\n"
        + "      _id\n"
        + "      title\n"
        + "      type\n"
        + "      priority\n"
        + "      hasRating\n"
        + "      multipleSubmissions\n"
        + "      sendDismissResponse\n"
        + "      feedbackProvidedContent {\n"
        + "        __typename\n"
        + "        imageUrl\n"
        + "        title\n"
        + "        message\n"
        + "      }\n"
        + "      questionContent {\n"
        + "        __typename\n"
        + "        imageUrl\n"
        + "        question\n"
        + "        subtitle\n"
        + "        noText\n"
        + "        yesText\n"
        + "        noAction\n"
        + "        yesAction\n"
        + "      }\n"
        + "      ratingContent {\n"
        + "        __typename\n"
        + "        ratingTitle\n"
        + "        optionsTitle\n"
        + "        submitText\n"
        + "        multipleChoice\n"
        + "        minimumCommentLength\n"
        + "        requiredCommentThreshold\n"
        + "        showRating\n"
        + "        showOptions\n"
        + "        optionsThreshold\n"
        + "        options {\n"
        + "          __typename\n"
        + "          key\n"
        + "          text\n"
        + "        }\n"
        + "      }\n"
        + "      rules {\n"
        + "        __typename\n"
        + "        usagesBeforePrompt\n"
        + "        daysBeforePrompt\n"
        + "      }\n"
        + "      trigger {\n"
        + "        __typename\n"
        + "        activity {\n"
        + "          __typename\n"
        + "          name\n"
        + "          maxDaysSinceNotification\n"
        + "        }\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * name() returns this shared instance; the string matches the operation name in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "FeedbackConfigs";
    }
  };

  /**
   * Holds the Input wrapper unchanged. Variables decides whether it is sent, depending on whether
   * the wrapper is defined.
   */
  private final FeedbackConfigsQuery.Variables variables;

  public FeedbackConfigsQuery(@NotNull Input<FeedbackConfigSearchInput> params) {
    // The Input wrapper itself must be non-null. Use Input.absent() to leave the variable out.
    checkNotNull(params, "params == null");
    // Passes the wrapper through without unwrapping, so the absent-versus-null distinction
    // survives into Variables.
    variables = new FeedbackConfigsQuery.Variables(params);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public FeedbackConfigsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<FeedbackConfigsQuery.Data> responseFieldMapper() {
    return new FeedbackConfigsQuery.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public com.apollographql.apollo.api.Response<FeedbackConfigsQuery.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Passes this operation to the Apollo parser, which uses its response mapper to build Data
    // from the reply.
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<FeedbackConfigsQuery.Data> parse(okio.BufferedSource source) throws IOException {
    // Uses the default scalar adapters, which then decide how the _id field, declared as
    // CustomType.ID, is decoded. Callers with their own adapters should use the two-argument
    // overload.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public FeedbackConfigsQuery.Data wrapData(FeedbackConfigsQuery.Data data) {
    // Data is both the raw and the wrapped type, so the value passes through unchanged.
    return data;
  }

  /**
   * Object returned by the root field. Both of its fields are required, so a reply missing results
   * fails construction.
   */
  public static class FeedbackConfigs {
    /**
     * Index 0 is __typename and index 1 the results list; the Mapper reads them by these
     * positions.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forList("results", "results", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull List<Result> results;

    public FeedbackConfigs(@NotNull String __typename, @NotNull List<Result> results) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.results = checkNotNull(results, "results == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull List<Result> results() {
      return this.results;
    }

    public static final class Mapper implements ResponseFieldMapper<FeedbackConfigs> {
      /**
       * Created once per FeedbackConfigs.Mapper and reused for every list element.
       */
      final Result.Mapper resultFieldMapper = new Result.Mapper();

      @Override
      public FeedbackConfigs map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list item is read as an object and handed to Result.Mapper, so a list of three
        // configs yields three Result instances in reply order.
        final List<Result> results = reader.readList($responseFields[1], new ResponseReader.ListReader<Result>() {
          @Override
          public Result read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Result>() {
              @Override
              public Result read(ResponseReader reader) {
                return resultFieldMapper.map(reader);
              }
            });
          }
        });
        return new FeedbackConfigs(__typename, results);
      }
    }
  }

  /**
   * One feedback configuration. Only __typename and _id are required; every other field may be
   * null, including each nested content block.
   */
  public static class Result {
    /**
     * Positions 0 to 12 are the indexes the Mapper uses. For example, index 3 is the type enum,
     * index 8 is feedbackProvidedContent and index 12 is trigger.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forCustomType("_id", "_id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      forEnum("type", "type", null, true, Collections.<ResponseField.Condition>emptyList()),
      forInt("priority", "priority", null, true, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("hasRating", "hasRating", null, true, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("multipleSubmissions", "multipleSubmissions", null, true, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("sendDismissResponse", "sendDismissResponse", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("feedbackProvidedContent", "feedbackProvidedContent", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("questionContent", "questionContent", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("ratingContent", "ratingContent", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("rules", "rules", null, true, Collections.<ResponseField.Condition>emptyList()),
      forObject("trigger", "trigger", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String _id;

    final @Nullable String title;

    final @Nullable FeedbackConfigType type;

    final @Nullable Integer priority;

    final @Nullable Boolean hasRating;

    final @Nullable Boolean multipleSubmissions;

    final @Nullable Boolean sendDismissResponse;

    final @Nullable FeedbackProvidedContent feedbackProvidedContent;

    final @Nullable QuestionContent questionContent;

    final @Nullable RatingContent ratingContent;

    final @Nullable Rules rules;

    final @Nullable Trigger trigger;

    /**
     * Only __typename and _id are checked; every other argument is stored as given, null included.
     */
    public Result(@NotNull String __typename, @NotNull String _id, @Nullable String title,
        @Nullable FeedbackConfigType type, @Nullable Integer priority, @Nullable Boolean hasRating,
        @Nullable Boolean multipleSubmissions, @Nullable Boolean sendDismissResponse,
        @Nullable FeedbackProvidedContent feedbackProvidedContent,
        @Nullable QuestionContent questionContent, @Nullable RatingContent ratingContent,
        @Nullable Rules rules, @Nullable Trigger trigger) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this._id = checkNotNull(_id, "_id == null");
      this.title = title;
      this.type = type;
      this.priority = priority;
      this.hasRating = hasRating;
      this.multipleSubmissions = multipleSubmissions;
      this.sendDismissResponse = sendDismissResponse;
      this.feedbackProvidedContent = feedbackProvidedContent;
      this.questionContent = questionContent;
      this.ratingContent = ratingContent;
      this.rules = rules;
      this.trigger = trigger;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String _id() {
      return this._id;
    }

    public @Nullable String title() {
      return this.title;
    }

    public @Nullable FeedbackConfigType type() {
      return this.type;
    }

    public @Nullable Integer priority() {
      return this.priority;
    }

    public @Nullable Boolean hasRating() {
      return this.hasRating;
    }

    public @Nullable Boolean multipleSubmissions() {
      return this.multipleSubmissions;
    }

    public @Nullable Boolean sendDismissResponse() {
      return this.sendDismissResponse;
    }

    public @Nullable FeedbackProvidedContent feedbackProvidedContent() {
      return this.feedbackProvidedContent;
    }

    public @Nullable QuestionContent questionContent() {
      return this.questionContent;
    }

    public @Nullable RatingContent ratingContent() {
      return this.ratingContent;
    }

    public @Nullable Rules rules() {
      return this.rules;
    }

    public @Nullable Trigger trigger() {
      return this.trigger;
    }

    /**
     * Holds one child mapper per nested object field. Each is created once per Result.Mapper and
     * reused for every Result in the list.
     */
    public static final class Mapper implements ResponseFieldMapper<Result> {
      final FeedbackProvidedContent.Mapper feedbackProvidedContentFieldMapper = new FeedbackProvidedContent.Mapper();
      final QuestionContent.Mapper questionContentFieldMapper = new QuestionContent.Mapper();
      final RatingContent.Mapper ratingContentFieldMapper = new RatingContent.Mapper();
      final Rules.Mapper rulesFieldMapper = new Rules.Mapper();
      final Trigger.Mapper triggerFieldMapper = new Trigger.Mapper();

      @Override
      public Result map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // _id is declared as the ID custom scalar, so it is read through the scalar adapters
        // rather than readString. The cast depends on index 1 being the forCustomType entry.
        final String _id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        // The enum arrives as a raw string and is converted on the next line.
        final String typeStr = reader.readString($responseFields[3]);
        // A null string stays null without calling safeValueOf. Any non-null string is converted
        // by FeedbackConfigType.safeValueOf.
        final FeedbackConfigType type = typeStr != null ? FeedbackConfigType.safeValueOf(typeStr) : null;
        // The boxed Integer keeps null when priority is absent, instead of turning it into 0.
        final Integer priority = reader.readInt($responseFields[4]);
        final Boolean hasRating = reader.readBoolean($responseFields[5]);
        final Boolean multipleSubmissions = reader.readBoolean($responseFields[6]);
        final Boolean sendDismissResponse = reader.readBoolean($responseFields[7]);
        // For each of the five nested objects, readObject calls the matching child mapper only
        // when the field holds an object; a JSON null leaves the local null.
        final FeedbackProvidedContent feedbackProvidedContent = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<FeedbackProvidedContent>() {
          @Override
          public FeedbackProvidedContent read(ResponseReader reader) {
            return feedbackProvidedContentFieldMapper.map(reader);
          }
        });
        final QuestionContent questionContent = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<QuestionContent>() {
          @Override
          public QuestionContent read(ResponseReader reader) {
            return questionContentFieldMapper.map(reader);
          }
        });
        final RatingContent ratingContent = reader.readObject($responseFields[10], new ResponseReader.ObjectReader<RatingContent>() {
          @Override
          public RatingContent read(ResponseReader reader) {
            return ratingContentFieldMapper.map(reader);
          }
        });
        final Rules rules = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<Rules>() {
          @Override
          public Rules read(ResponseReader reader) {
            return rulesFieldMapper.map(reader);
          }
        });
        final Trigger trigger = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<Trigger>() {
          @Override
          public Trigger read(ResponseReader reader) {
            return triggerFieldMapper.map(reader);
          }
        });
        // Argument order must follow the constructor's parameter list, which matches
        // $responseFields order.
        return new Result(__typename, _id, title, type, priority, hasRating, multipleSubmissions,
            sendDismissResponse, feedbackProvidedContent, questionContent, ratingContent, rules,
            trigger);
      }
    }
  }

  /**
   * Display text shown after feedback is given. Every field except __typename is optional.
   */
  public static class FeedbackProvidedContent {
    /**
     * Reads happen in array order: __typename, imageUrl, title, message.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("imageUrl", "imageUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("message", "message", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String imageUrl;

    final @Nullable String title;

    final @Nullable String message;

    public FeedbackProvidedContent(@NotNull String __typename, @Nullable String imageUrl,
        @Nullable String title, @Nullable String message) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.imageUrl = imageUrl;
      this.title = title;
      this.message = message;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String imageUrl() {
      return this.imageUrl;
    }

    public @Nullable String title() {
      return this.title;
    }

    public @Nullable String message() {
      return this.message;
    }

    public static final class Mapper implements ResponseFieldMapper<FeedbackProvidedContent> {
      @Override
      public FeedbackProvidedContent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readString($responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final String message = reader.readString($responseFields[3]);
        return new FeedbackProvidedContent(__typename, imageUrl, title, message);
      }
    }
  }

  /**
   * A yes/no prompt with optional texts and two action enums, one per answer.
   */
  public static class QuestionContent {
    /**
     * Indexes 6 and 7 are declared with forEnum but read as strings, then converted in the Mapper.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("imageUrl", "imageUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("question", "question", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("subtitle", "subtitle", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("noText", "noText", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("yesText", "yesText", null, true, Collections.<ResponseField.Condition>emptyList()),
      forEnum("noAction", "noAction", null, true, Collections.<ResponseField.Condition>emptyList()),
      forEnum("yesAction", "yesAction", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String imageUrl;

    final @Nullable String question;

    final @Nullable String subtitle;

    final @Nullable String noText;

    final @Nullable String yesText;

    final @Nullable FeedbackConfigAction noAction;

    final @Nullable FeedbackConfigAction yesAction;

    public QuestionContent(@NotNull String __typename, @Nullable String imageUrl,
        @Nullable String question, @Nullable String subtitle, @Nullable String noText,
        @Nullable String yesText, @Nullable FeedbackConfigAction noAction,
        @Nullable FeedbackConfigAction yesAction) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.imageUrl = imageUrl;
      this.question = question;
      this.subtitle = subtitle;
      this.noText = noText;
      this.yesText = yesText;
      this.noAction = noAction;
      this.yesAction = yesAction;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String imageUrl() {
      return this.imageUrl;
    }

    public @Nullable String question() {
      return this.question;
    }

    public @Nullable String subtitle() {
      return this.subtitle;
    }

    public @Nullable String noText() {
      return this.noText;
    }

    public @Nullable String yesText() {
      return this.yesText;
    }

    public @Nullable FeedbackConfigAction noAction() {
      return this.noAction;
    }

    public @Nullable FeedbackConfigAction yesAction() {
      return this.yesAction;
    }

    public static final class Mapper implements ResponseFieldMapper<QuestionContent> {
      @Override
      public QuestionContent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String imageUrl = reader.readString($responseFields[1]);
        final String question = reader.readString($responseFields[2]);
        final String subtitle = reader.readString($responseFields[3]);
        final String noText = reader.readString($responseFields[4]);
        final String yesText = reader.readString($responseFields[5]);
        // Same pattern as the type field in Result: read as a string, keep null as null, and
        // otherwise convert with FeedbackConfigAction.safeValueOf.
        final String noActionStr = reader.readString($responseFields[6]);
        final FeedbackConfigAction noAction = noActionStr != null ? FeedbackConfigAction.safeValueOf(noActionStr) : null;
        // yesAction is converted on its own, so one action can be null while the other is set.
        final String yesActionStr = reader.readString($responseFields[7]);
        final FeedbackConfigAction yesAction = yesActionStr != null ? FeedbackConfigAction.safeValueOf(yesActionStr) : null;
        // Arguments follow the constructor order, which matches $responseFields indexes 0 to 7.
        return new QuestionContent(__typename, imageUrl, question, subtitle, noText, yesText,
            noAction, yesAction);
      }
    }
  }

  /**
   * Settings for the rating step. The Integer and Boolean fields are boxed so that an absent
   * setting stays null instead of becoming 0 or false.
   */
  public static class RatingContent {
    /**
     * Eleven entries, indexes 0 to 10. The options list at index 10 is nullable, unlike results in
     * FeedbackConfigs.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("ratingTitle", "ratingTitle", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("optionsTitle", "optionsTitle", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("submitText", "submitText", null, true, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("multipleChoice", "multipleChoice", null, true, Collections.<ResponseField.Condition>emptyList()),
      forInt("minimumCommentLength", "minimumCommentLength", null, true, Collections.<ResponseField.Condition>emptyList()),
      forInt("requiredCommentThreshold", "requiredCommentThreshold", null, true, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("showRating", "showRating", null, true, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("showOptions", "showOptions", null, true, Collections.<ResponseField.Condition>emptyList()),
      forInt("optionsThreshold", "optionsThreshold", null, true, Collections.<ResponseField.Condition>emptyList()),
      forList("options", "options", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String ratingTitle;

    final @Nullable String optionsTitle;

    final @Nullable String submitText;

    final @Nullable Boolean multipleChoice;

    final @Nullable Integer minimumCommentLength;

    final @Nullable Integer requiredCommentThreshold;

    final @Nullable Boolean showRating;

    final @Nullable Boolean showOptions;

    final @Nullable Integer optionsThreshold;

    final @Nullable List<Option> options;

    public RatingContent(@NotNull String __typename, @Nullable String ratingTitle,
        @Nullable String optionsTitle, @Nullable String submitText,
        @Nullable Boolean multipleChoice, @Nullable Integer minimumCommentLength,
        @Nullable Integer requiredCommentThreshold, @Nullable Boolean showRating,
        @Nullable Boolean showOptions, @Nullable Integer optionsThreshold,
        @Nullable List<Option> options) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.ratingTitle = ratingTitle;
      this.optionsTitle = optionsTitle;
      this.submitText = submitText;
      this.multipleChoice = multipleChoice;
      this.minimumCommentLength = minimumCommentLength;
      this.requiredCommentThreshold = requiredCommentThreshold;
      this.showRating = showRating;
      this.showOptions = showOptions;
      this.optionsThreshold = optionsThreshold;
      this.options = options;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String ratingTitle() {
      return this.ratingTitle;
    }

    public @Nullable String optionsTitle() {
      return this.optionsTitle;
    }

    public @Nullable String submitText() {
      return this.submitText;
    }

    public @Nullable Boolean multipleChoice() {
      return this.multipleChoice;
    }

    public @Nullable Integer minimumCommentLength() {
      return this.minimumCommentLength;
    }

    public @Nullable Integer requiredCommentThreshold() {
      return this.requiredCommentThreshold;
    }

    public @Nullable Boolean showRating() {
      return this.showRating;
    }

    public @Nullable Boolean showOptions() {
      return this.showOptions;
    }

    public @Nullable Integer optionsThreshold() {
      return this.optionsThreshold;
    }

    public @Nullable List<Option> options() {
      return this.options;
    }

    public static final class Mapper implements ResponseFieldMapper<RatingContent> {
      /**
       * Created once per RatingContent.Mapper and reused for every option item.
       */
      final Option.Mapper optionFieldMapper = new Option.Mapper();

      @Override
      public RatingContent map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String ratingTitle = reader.readString($responseFields[1]);
        final String optionsTitle = reader.readString($responseFields[2]);
        final String submitText = reader.readString($responseFields[3]);
        final Boolean multipleChoice = reader.readBoolean($responseFields[4]);
        final Integer minimumCommentLength = reader.readInt($responseFields[5]);
        final Integer requiredCommentThreshold = reader.readInt($responseFields[6]);
        final Boolean showRating = reader.readBoolean($responseFields[7]);
        final Boolean showOptions = reader.readBoolean($responseFields[8]);
        final Integer optionsThreshold = reader.readInt($responseFields[9]);
        // A null options field yields a null list. Otherwise each item is mapped through
        // Option.Mapper, in reply order.
        final List<Option> options = reader.readList($responseFields[10], new ResponseReader.ListReader<Option>() {
          @Override
          public Option read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Option>() {
              @Override
              public Option read(ResponseReader reader) {
                return optionFieldMapper.map(reader);
              }
            });
          }
        });
        // Argument order follows the constructor, which matches the eleven $responseFields
        // entries.
        return new RatingContent(__typename, ratingTitle, optionsTitle, submitText, multipleChoice,
            minimumCommentLength, requiredCommentThreshold, showRating, showOptions,
            optionsThreshold, options);
      }
    }
  }

  /**
   * A selectable option with an optional key and display text.
   */
  public static class Option {
    /**
     * Index 0 is __typename, 1 is key and 2 is text; the Mapper reads them in this order.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList()),
      forString("text", "text", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String key;

    final @Nullable String text;

    public Option(@NotNull String __typename, @Nullable String key, @Nullable String text) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.key = key;
      this.text = text;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String key() {
      return this.key;
    }

    public @Nullable String text() {
      return this.text;
    }

    public static final class Mapper implements ResponseFieldMapper<Option> {
      @Override
      public Option map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String key = reader.readString($responseFields[1]);
        final String text = reader.readString($responseFields[2]);
        return new Option(__typename, key, text);
      }
    }
  }

  /**
   * Prompt thresholds. Both are boxed Integers, so a missing threshold is null rather than 0.
   */
  public static class Rules {
    /**
     * Index 1 is usagesBeforePrompt and index 2 is daysBeforePrompt.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forInt("usagesBeforePrompt", "usagesBeforePrompt", null, true, Collections.<ResponseField.Condition>emptyList()),
      forInt("daysBeforePrompt", "daysBeforePrompt", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Integer usagesBeforePrompt;

    final @Nullable Integer daysBeforePrompt;

    public Rules(@NotNull String __typename, @Nullable Integer usagesBeforePrompt,
        @Nullable Integer daysBeforePrompt) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.usagesBeforePrompt = usagesBeforePrompt;
      this.daysBeforePrompt = daysBeforePrompt;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Integer usagesBeforePrompt() {
      return this.usagesBeforePrompt;
    }

    public @Nullable Integer daysBeforePrompt() {
      return this.daysBeforePrompt;
    }

    public static final class Mapper implements ResponseFieldMapper<Rules> {
      @Override
      public Rules map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer usagesBeforePrompt = reader.readInt($responseFields[1]);
        final Integer daysBeforePrompt = reader.readInt($responseFields[2]);
        return new Rules(__typename, usagesBeforePrompt, daysBeforePrompt);
      }
    }
  }

  /**
   * Wraps an optional activity object. A null activity is stored as null.
   */
  public static class Trigger {
    /**
     * Index 1 is the nested activity object, read through Activity.Mapper.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("activity", "activity", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Activity activity;

    public Trigger(@NotNull String __typename, @Nullable Activity activity) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.activity = activity;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Activity activity() {
      return this.activity;
    }

    public static final class Mapper implements ResponseFieldMapper<Trigger> {
      /**
       * Created once per Trigger.Mapper and reused each time map runs.
       */
      final Activity.Mapper activityFieldMapper = new Activity.Mapper();

      @Override
      public Trigger map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Activity activity = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Activity>() {
          @Override
          public Activity read(ResponseReader reader) {
            return activityFieldMapper.map(reader);
          }
        });
        return new Trigger(__typename, activity);
      }
    }
  }

  /**
   * Leaf object of the trigger branch, with an optional name and an optional day count.
   */
  public static class Activity {
    /**
     * Index 2 is read with readInt, so a non-null maxDaysSinceNotification arrives as an Integer.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      forInt("maxDaysSinceNotification", "maxDaysSinceNotification", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String name;

    final @Nullable Integer maxDaysSinceNotification;

    public Activity(@NotNull String __typename, @Nullable String name,
        @Nullable Integer maxDaysSinceNotification) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.maxDaysSinceNotification = maxDaysSinceNotification;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String name() {
      return this.name;
    }

    public @Nullable Integer maxDaysSinceNotification() {
      return this.maxDaysSinceNotification;
    }

    public static final class Mapper implements ResponseFieldMapper<Activity> {
      @Override
      public Activity map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String name = reader.readString($responseFields[1]);
        final Integer maxDaysSinceNotification = reader.readInt($responseFields[2]);
        return new Activity(__typename, name, maxDaysSinceNotification);
      }
    }
  }

  /**
   * Root of the reply. Unlike the nested classes, it implements Operation.Data, which requires the
   * marshaller below.
   */
  public static class Data implements Operation.Data {
    /**
     * The root field is declared non-null (false). Its params argument is bound by name to the
     * params operation variable rather than to a literal value.
     */
    static final ResponseField[] $responseFields = {
      forObject("feedbackConfigs", "feedbackConfigs", new UnmodifiableMapBuilder<String, Object>(1)
        .put("params", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "params")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Required: a reply whose feedbackConfigs is null cannot produce a Data.
     */
    final @NotNull FeedbackConfigs feedbackConfigs;

    public Data(@NotNull FeedbackConfigs feedbackConfigs) {
      this.feedbackConfigs = checkNotNull(feedbackConfigs, "feedbackConfigs == null");
    }

    public @NotNull FeedbackConfigs feedbackConfigs() {
      return this.feedbackConfigs;
    }

    /**
     * Only a normalized cache write (ApolloStore) marshals Data back, and the app's
     * ApolloClients have no normalized cache, so no writer is kept here.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      // Any caller that tries to write this object back gets an exception at once, not partial
      // output.
      throw new UnsupportedOperationException("FeedbackConfigsQuery.Data is read-only");
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final FeedbackConfigs.Mapper feedbackConfigsFieldMapper = new FeedbackConfigs.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // If the reply holds null here, readObject returns null and the Data constructor rejects
        // it.
        final FeedbackConfigs feedbackConfigs = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<FeedbackConfigs>() {
          @Override
          public FeedbackConfigs read(ResponseReader reader) {
            return feedbackConfigsFieldMapper.map(reader);
          }
        });
        return new Data(feedbackConfigs);
      }
    }
  }

  /**
   * Keeps the optional filter both as an Input, for params() and the marshaller, and in valueMap
   * when it is defined.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull Input<FeedbackConfigSearchInput> params;

    /**
     * Empty when params is absent. transient keeps it out of Java serialization, and LinkedHashMap
     * keeps insertion order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Input<FeedbackConfigSearchInput> params) {
      this.params = params;
      // Only a defined Input enters the map. With Input.absent() the map stays empty; with
      // Input.fromNullable(null) the Input is defined, so "params" maps to null and is sent as an
      // explicit null.
      if (params.defined) {
        this.valueMap.put("params", params.value);
      }
    }

    public @NotNull Input<FeedbackConfigSearchInput> params() {
      return this.params;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Mirrors the rule in the constructor: absent writes nothing, defined null writes null,
          // and a defined value is written through its own marshaller.
          if (params.defined) {
            writer.writeObject("params", params.value != null ? params.value.marshaller() : null);
          }
        }
      };
    }
  }

  /**
   * Starts with Input.absent(), so build() with no setter called sends no params variable at all.
   */
  public static final class Builder {
    /**
     * Never null: the default is absent, params() always stores a wrapper, and paramsInput()
     * checks its argument.
     */
    private @NotNull Input<FeedbackConfigSearchInput> params = Input.absent();

    Builder() {
    }

    public Builder params(@Nullable FeedbackConfigSearchInput params) {
      // fromNullable marks the Input as defined even for null. For example, params(null) sends
      // params as an explicit null, which differs from never calling this setter.
      this.params = Input.fromNullable(params);
      return this;
    }

    public Builder paramsInput(@NotNull Input<FeedbackConfigSearchInput> params) {
      // Lets callers choose absent or defined directly. Only the wrapper must be non-null; its
      // value may be null.
      this.params = checkNotNull(params, "params == null");
      return this;
    }

    public FeedbackConfigsQuery build() {
      // Needs no check here, since params always holds a wrapper.
      return new FeedbackConfigsQuery(params);
    }
  }
}
